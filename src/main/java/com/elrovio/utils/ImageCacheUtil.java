package com.elrovio.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageCacheUtil {

    /**
     * Downloads url into dirPath, named after the URL, unless an earlier download is there. Returns
     * the local path, or null when the download fails. Blocking: call it off the UI thread.
     */
    public static String cacheImage(String url, String dirPath) {
        File file = new File(dirPath, Integer.toHexString(url.hashCode()));
        if (file.exists()) {
            return file.getPath();
        }
        File part = new File(dirPath, file.getName() + ".part");
        HttpURLConnection connection = null;
        try {
            new File(dirPath).mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.close();
            in.close();
            // Renamed only when complete, so a broken download is never taken for a cached one.
            return part.renameTo(file) ? file.getPath() : null;
        } catch (IOException e) {
            e.printStackTrace();
            part.delete();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
