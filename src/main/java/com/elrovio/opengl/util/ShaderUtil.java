package com.elrovio.opengl.util;

import android.content.Context;

import com.elrovio.utils.AssetUtils;
import com.renvozo.realtime.filter.Filter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads shader sources from the assets and builds GL programs from them.
 */
public class ShaderUtil {
    /**
     * Returns the whole asset as UTF-8 text, or null when it cannot be read.
     */
    public static String readAssetText(Context context, String assetPath) {
        InputStream in = AssetUtils.openAssetStream(context, assetPath);
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compiles both shaders and links them, as the real-time filters build theirs. Must run on the
     * GL thread. Returns the program id, or 0 when compiling or linking fails (the reason is logged).
     */
    public static int linkProgram(String vertexSrc, String fragmentSrc) {
        return Filter.createProgram(vertexSrc, fragmentSrc);
    }
}
