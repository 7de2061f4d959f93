/*
 * Paths on external storage, built once when the class loads.
 */
package com.example.admin.sharewithyou.constant;

import android.os.Environment;

/** Directories and files the app keeps on external storage. */
public class AppPaths {
    /**
     * Ends with "/", so callers append file names straight on, as the APK download does.
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory() + "/sharewithyou/";
    public static final String PICTURES = Environment.getExternalStorageDirectory() + "/DCIM/";
    public static final String IMAGE_DIR = ROOT_DIR + "images/";
    public static final String DEFAULT_IMAGE = PICTURES + "Camera/zf_code.jpg";
}
