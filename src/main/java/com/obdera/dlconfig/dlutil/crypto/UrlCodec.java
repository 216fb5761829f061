/*
 * Escapes text in the %xx / %uxxxx style and reverses it. encode keeps letters and digits, writes
 * other chars below 256 as % plus two lowercase hex digits, and writes the rest as %u plus four.
 * decode copies plain runs through and turns each escape back into one char.
 */
package com.obdera.dlconfig.dlutil.crypto;

/** 
 * URL编码解码类
 */
public class UrlCodec {
	public static String encode(final String str) {
		 StringBuffer tmp = new StringBuffer();
		try {
			int len = str.length();
			// The capacity covers the worst case of six output chars (%uxxxx) per input char.
			tmp.ensureCapacity(len * 6);
			for (int i = 0; i < len; i++) {
				char charAt = str.charAt(i);
				if (Character.isDigit(charAt) || Character.isLowerCase(charAt)
						|| Character.isUpperCase(charAt)) {
					tmp.append(charAt);
				} else if (charAt < 256) {
					tmp.append("%");
					// A leading zero keeps two digits, so '\n' gives "%0a" and a space gives
					// "%20".
					if (charAt < 16)
						tmp.append("0");
					tmp.append(Integer.toString(charAt, 16));
				} else {
					tmp.append("%u");
					// For example, 0x2013 gives "%u2013" with no padding, and 0x0800 gives
					// "%u0800".
					if (charAt < 0x1000)
						tmp.append("0");
					tmp.append(Integer.toString(charAt, 16));
				}
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return tmp.toString();
	}
	
	public static String decode(final String str)  
	{  
	    StringBuffer tmp = new StringBuffer();  
	    tmp.ensureCapacity(str.length());  
	    int lastPos = 0, pos = 0;  
	    char ch;  
	    try  
	    {  
	        while (lastPos < str.length())  
	        {  
	            pos = str.indexOf("%", lastPos);  
	            if (pos == lastPos)  
	            {  
	                if (str.charAt(pos + 1) == 'u')  
	                {  
	                	
	                	int  beginIndex = pos + 2;
	                	int endIndex = pos + 6;
	                	
	                    try {
	                    	String temp=str.substring(beginIndex, endIndex);
							// If a '%' falls within the four digits, only three are read and
							// decoding resumes at that '%'. For example, "%uabc%41" gives 0xABC
							// and then 'A'.
							if(temp.contains("%")){
								// 只取三位十六进制字符
								pos+=5;
								temp=str.substring(beginIndex, pos);
								lastPos = pos;
							} else {
								lastPos = endIndex;
							}
							ch = (char) Integer.parseInt(temp, 16);
							tmp.append(ch);
						} catch (Exception e2) {
							// An unparsable or truncated %u escape is dropped, and its six chars
							// are skipped.
							lastPos = endIndex; 
						}
	                }  
	                else  
	                {  
	                    // A bad two-digit escape or a trailing '%' throws here. That ends the
	                    // loop, and the output built so far is returned.
	                    ch = (char) Integer.parseInt(str.substring(pos + 1, pos + 3), 16);  
	                    tmp.append(ch);  
	                    lastPos = pos + 3;  
	                }  
	            }  
	            else  
	            {  
	                if (pos == -1)  
	                {  
	                    tmp.append(str.substring(lastPos));  
	                    lastPos = str.length();  
	                }  
	                else  
	                {  
	                    tmp.append(str.substring(lastPos, pos));  
	                    lastPos = pos;  
	                }  
	            }  
	        }  
	    }  
	    catch (NumberFormatException e){
            e.printStackTrace();  
        }
	    catch (Exception e){  
	    	e.printStackTrace();  
	    }  
	    catch (OutOfMemoryError e){  
	    	e.printStackTrace();  
	    }  
	    return tmp.toString();  
	} 

}
