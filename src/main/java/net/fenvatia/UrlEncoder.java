/*
 * Percent-encodes a URL-like string while leaving its structure readable. Listed characters are
 * copied, space becomes %20, and each run of other characters is turned into bytes in the named
 * charset and written as uppercase %XX pairs. If nothing changed, the input string itself is
 * returned.
 */
package net.fenvatia;

import java.io.CharArrayWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.BitSet;
import java.util.Objects;

public class UrlEncoder {
    /**
     * Indexed by char value; letters, digits and + - _ . * : / ? ; & = stay literal, and space is
     * set only so it can be caught and written as %20. Chars above 255 and % are unset, so an
     * existing %41 becomes %2541.
     */
    static BitSet safeChars;

    static {
        safeChars = new BitSet(256);
        int i;

        for (i = 'a'; i <= 'z'; ++i) {
            safeChars.set(i);
        }
        for (i = 'A'; i <= 'Z'; ++i) {
            safeChars.set(i);
        }
        for (i = '0'; i <= '9'; ++i) {
            safeChars.set(i);
        }
        //safe
        safeChars.set(' ');
        safeChars.set('+');
        safeChars.set('-');
        safeChars.set('_');
        safeChars.set('.');
        safeChars.set('*');
        safeChars.set(':');
        safeChars.set('/');
        safeChars.set('?');
        safeChars.set(';');
        safeChars.set('&');
        safeChars.set('=');
    }

    public static String encode(String s, String charsetName) throws UnsupportedEncodingException {

        Objects.requireNonNull(s, "encode s is null");


        StringBuffer out = new StringBuffer(s.length());
        CharArrayWriter charArrayWriter = new CharArrayWriter();

        boolean needToChange = false;
        int i = 0;

        // A null charset name throws NullPointerException; an illegal or unknown name is reported
        // as UnsupportedEncodingException.
        Objects.requireNonNull(charsetName, "charsetName");
        Charset charset;
        try {
            charset = Charset.forName(charsetName);
        } catch (IllegalCharsetNameException e) {
            throw new UnsupportedEncodingException(charsetName);
        } catch (UnsupportedCharsetException e) {
            throw new UnsupportedEncodingException(charsetName);
        }

        while (i < s.length()) {
            char c = s.charAt(i);
            if (safeChars.get(c)) {
                if (c == ' ') {
                    needToChange = true;
                    out.append('%').append("20");
                } else {
                    out.append((char) c);
                }
                i++;
            } else {
                // Collects the whole unsafe run so it is encoded in one getBytes call; a high
                // surrogate followed by a low one is kept together so the charset sees one code
                // point.
                boolean done = false;
                while (!done) {
                    charArrayWriter.write(c);

                    if (c >= 0xD800 && c <= 0xDBFF) {
                        if ((i + 1) < s.length()) {
                            int d = s.charAt(i + 1);
                            if (d >= 0xDC00 && d <= 0xDFFF) {
                                charArrayWriter.write(d);
                                i++;
                            }
                        }
                    }
                    i++;

                    if (i < s.length() && !safeChars.get(c = s.charAt(i))) {
                        continue;
                    }
                    done = true;
                }
                charArrayWriter.flush();
                String str = new String(charArrayWriter.toCharArray());

                // With utf-8, é (U+00E9) gives bytes C3 A9 and becomes %C3%A9; unmappable
                // characters get the charset's replacement bytes.
                byte[] ba = str.getBytes(charset);
                for (int j = 0; j < ba.length; j++) {
                    out.append('%');
                    // The mask removes sign extension from negative bytes; forDigit returns
                    // lowercase, so letters drop by 32 to uppercase: 0xC3 gives C, then 3.
                    char ch = Character.forDigit((ba[j] >> 4) & 0xF, 16);

                    if (Character.isLetter(ch)) {
                        ch -= 32;
                    }
                    out.append(ch);
                    ch = Character.forDigit(ba[j] & 0xF, 16);
                    if (Character.isLetter(ch)) {
                        ch -= 32;
                    }
                    out.append(ch);
                }
                charArrayWriter.reset();
                needToChange = true;
            }
        }

        return (needToChange ? out.toString() : s);
    }

}
