package com.magicv.camera;

/**
 * Stand-in for the camera library's picture callback (the library can't be had here). Receives
 * the JPEG as the camera wrote it, or null when the capture failed, with the rotation that turns
 * it upright as the device was held and the mirror factors (-1 mirrors that axis, 1 keeps it) to
 * apply after the rotation.
 */
public interface OnPictureTakenListener {

    void onPictureTaken(byte[] data, int rotation, int sx, int sy);
}
