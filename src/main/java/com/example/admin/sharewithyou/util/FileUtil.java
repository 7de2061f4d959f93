/*
 * Makes random alphanumeric names and reads file lengths.
 */
package com.example.admin.sharewithyou.util;

import java.io.File;
import java.util.Random;

/** File names and sizes. */
public class FileUtil {

    /**
     * Each of the n characters is drawn uniformly from 62 letters and digits, and an n of 0 gives
     * an empty string.
     */
    public static String randomString(int n) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /**
     * File.length gives 0 for a missing file.
     */
    public static long getFileSize(File f) throws Exception {
        return f.length();
    }
}
