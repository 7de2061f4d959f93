/*
 * Writes a byte array to a path after creating any missing parent directories. The stream is
 * closed even when the write fails, and IO errors go to the caller.
 */
package com.example.admin.sharewithyou.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes bytes to a file, creating its directory. */
public class FileSaveUtil {

    public static void saveBytes(String path, byte[] bytes) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }
}
