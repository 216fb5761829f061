/*
 * Wraps one DES key in a pair of ciphers that the constructor builds once and that encrypt and
 * decrypt reuse.
 */
package com.obdera.dlconfig.dlutil.crypto;

import java.security.Key;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES encrypt tools class
 */
public class DesCipher {
    private static String defaultKey = "DES_KEY_PLACEHOLDER";
    private Cipher encryptor = null;
    private Cipher decryptor = null;


    public DesCipher()
            throws Exception {
        this(defaultKey);
    }

    public DesCipher(String cipher)
            throws Exception {
        Security.addProvider(new CipherProvider());
        Key key = buildKey(cipher.getBytes());

        encryptor = Cipher.getInstance("DES");
        encryptor.init(Cipher.ENCRYPT_MODE, key);

        decryptor = Cipher.getInstance("DES");
        decryptor.init(Cipher.DECRYPT_MODE, key);
    }


    private Key buildKey(byte[] raw)
            throws Exception {
        // Keys longer than 8 bytes are cut, and shorter ones are zero-padded. For example, "abc"
        // gives 61 62 63 00 00 00 00 00.
        byte[] truKey = new byte[8];
        for (int i = 0; i < raw.length && i < truKey.length; i++) {
            truKey[i] = raw[i];
        }
        Key key = new SecretKeySpec(truKey, "DES");
        return key;
    }


    public byte[] encrypt(byte[] data)
            throws Exception {
        // Each instance shares its two Cipher objects, so calls must not overlap across threads.
        // doFinal resets the cipher for the next call.
        return encryptor.doFinal(data);
    }


    public byte[] decrypt(byte[] data)
            throws Exception {
        return decryptor.doFinal(data);
    }
}
