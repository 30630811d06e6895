package com.elrovio.utils;

import android.os.Environment;

import java.io.File;

public class DebugFlags {

    /**
     * A flag is on while a file of that name, e.g. "/bpadebug.txt", exists at the root of external
     * storage.
     */
    public static boolean isEnabled(String path) {
        return new File(Environment.getExternalStorageDirectory(), path).exists();
    }
}
