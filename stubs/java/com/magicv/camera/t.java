package com.magicv.camera;

import android.hardware.Camera;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the camera library's helpers (obfuscated name; the library can't be had here).
 */
public class t {

    /**
     * True when the device has a back camera.
     */
    public static boolean a() {
        return a(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    /**
     * True when the device has a front camera.
     */
    public static boolean b() {
        return a(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public static boolean a(int facing) {
        return cameraId(facing) >= 0;
    }

    /**
     * Writes the JPEG bytes to path. False when the file can't be written.
     */
    public static boolean a(byte[] data, String path) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            out.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // the write already succeeded or failed
                }
            }
        }
    }

    /**
     * The id of the first camera with that facing, or -1.
     */
    static int cameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }
        return -1;
    }
}
