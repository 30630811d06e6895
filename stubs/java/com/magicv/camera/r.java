package com.magicv.camera;

/**
 * Stand-in for the camera library's state listener (obfuscated name; the library can't be had
 * here). CameraHolder calls it on the thread that drives the camera, the main thread in the app.
 * a(), d(), e() and f() are hooks that this stand-in never calls.
 */
public interface r {

    void a();

    /**
     * The device orientation changed, in degrees 0..359 as the sensor reports it.
     */
    void a(int orientation);

    /**
     * The camera was opened with this preview size (width is the sensor's long side).
     */
    void a(int width, int height);

    /**
     * The camera failed after opening (preview, texture).
     */
    void a(Exception exception);

    /**
     * The flash mode was set.
     */
    void a(String flashMode);

    /**
     * The preview has started.
     */
    void b();

    /**
     * The camera was opened (null) or failed to open.
     */
    void b(Exception exception);

    /**
     * The preview is about to stop because the camera closes.
     */
    void c();

    void d();

    void e();

    void f();
}
