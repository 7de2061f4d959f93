/*
 * Counts null, the empty string and the literal text "null" as empty.
 */
package com.example.admin.sharewithyou.util;

/** String checks. */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0 || "null".equals(s);
    }
}
