/*
 * Turns an uncaught exception's stack trace into a string, passes it to the application's
 * handleCrash, then kills the process and exits with status 1. If building the string throws,
 * errorStr stays null and handleCrash receives null.
 */
package com.elrovio.unicamera;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

class CrashHandler implements Thread.UncaughtExceptionHandler {

    final UniCameraApplication context;

    CrashHandler(UniCameraApplication context) {
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread t, final Throwable throwable) {
        PrintStream ps = null;
        ByteArrayOutputStream bos = null;
        String errorStr = null;
        try {
            bos = new ByteArrayOutputStream();
            ps = new PrintStream(bos);
            throwable.printStackTrace(ps);
            // The bytes are decoded with the platform default charset, which is also the one the
            // PrintStream used to encode them.
            errorStr = new String(bos.toByteArray());
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (ps != null) {
                    ps.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // This runs just before the process is killed, so any work handleCrash defers to another
        // thread or a later callback may never run.
        context.handleCrash(errorStr);

        android.os.Process.killProcess(android.os.Process.myPid());
        // Reached only if killProcess returns without ending the process.
        System.exit(1);
    }
}
