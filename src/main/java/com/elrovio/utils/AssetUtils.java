package com.elrovio.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Asset resource utils.
 */
public class AssetUtils {

    /**
     * Opens a file from the app's assets by relative path; it returns null instead of throwing
     * when the asset cannot be opened.
     */
    public static InputStream openAssetStream(Context context, String path) {
        InputStream inStream = null;
        try {
            inStream = context.getAssets().open(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return inStream;
    }
}
