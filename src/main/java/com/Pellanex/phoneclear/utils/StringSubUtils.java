package com.Pellanex.phoneclear.utils;

public class StringSubUtils {
    /**
     * Removes every span from startStr up to and including the next endStr; an unclosed start
     * leaves the rest untouched, e.g. ("a[x]b[y", "[", "]") gives "ab[y".
     */
    public static String subRangeString(String body,String startStr,String endStr){
        String result=body;
        while(true){
            int startPoint=result.indexOf(startStr);
            if(startPoint==-1){
                break;
            }
            // Searching after startStr keeps a marker that serves as both start and end from
            // closing its own span.
            int endPoint=result.indexOf(endStr,startPoint+startStr.length());
            if(endPoint==-1){
                break;
            }
            result=result.substring(0,startPoint)+result.substring(endPoint+endStr.length(),result.length());
        }
        return result;
    }
}
