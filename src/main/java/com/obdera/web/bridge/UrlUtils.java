/*
 * String helpers that pull identifiers out of dash-separated URL text.
 */
package com.obdera.web.bridge;

import app.util2.StringUtils;

public class UrlUtils {
	
	
	public static String extractSegment(String rawText) {
	    if (StringUtils.isNotEmpty(rawText)) {
	        // Example: "a-b-c/d" gives temp "b-c/d" and returns "c"; text without "/" throws.
	        String temp = rawText.substring(rawText.indexOf("-") + 1);
	        return temp.substring(temp.indexOf("-") + 1, temp.indexOf("/"));
	    }
	    return "";
	}
	
	public static String extractPageId(String url) {
	    try {
	        if (StringUtils.isNotEmpty(url)) {
	            // The split pattern is a regex, so "." matches any character; input ".html" yields
	            // no parts and returns "".
	            String[] parts = url.split(".html");
	            if (parts.length > 0) {
	                String str  = parts[0];
	                int i = str.lastIndexOf("-");
	                int j = str.length();
	                // Example: "x/p-123.html" gives "123"; with no dash, the whole part is
	                // returned.
	                return (i < j) ? str.substring(i + 1, j) : "";
	            }
	        } 
	    } catch (Exception e){
	        e.printStackTrace();
	    }
	    return "";
	}

}
