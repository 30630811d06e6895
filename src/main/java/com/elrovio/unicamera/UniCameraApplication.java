package com.elrovio.unicamera;

import android.app.Application;
import android.util.Log;

import com.elrovio.analytics.AnalyticsInitializer;

import java.io.File;
import java.io.FileOutputStream;

public class UniCameraApplication extends Application {

    private static final String TAG = "UniCameraApplication";
    static final String CRASH_FILE = "crash.txt";

    @Override
    public void onCreate() {
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        // After the app's handler: the analytics library's handler keeps it and passes crashes on.
        AnalyticsInitializer.initAnalytics(this);
    }

    /**
     * Keeps the stack trace of an uncaught exception in the app's files before CrashHandler ends
     * the process. trace is null when it could not be captured.
     */
    void handleCrash(String trace) {
        Log.e(TAG, "crash: " + trace);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(getFilesDir(), CRASH_FILE));
            out.write(String.valueOf(trace).getBytes("UTF-8"));
        } catch (Exception e) {
            Log.e(TAG, "crash not kept", e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                Log.e(TAG, "crash not kept", e);
            }
        }
    }
}
