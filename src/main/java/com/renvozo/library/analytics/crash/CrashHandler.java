package com.renvozo.library.analytics.crash;

import android.util.Log;

import com.renvozo.library.analytics.utils.DeviceInfo;

/**
 * 未捕获异常的处理者。It keeps the crash in the SDK's local log, then hands it on to the handler
 * that was the default before it, so the app's own handler still runs.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = CrashHandler.class.getSimpleName();

    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler() {
        previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        DeviceInfo.logError(TAG, "未捕获的异常：" + Log.getStackTraceString(throwable));
        DeviceInfo.writeLocalLog("未捕获的异常：" + Log.getStackTraceString(throwable));

        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        } else {
            // With no earlier handler the thread ends as it would have without this one.
            System.err.print("Exception in thread \"" + thread.getName() + "\" ");
            throwable.printStackTrace();
        }
    }
}
