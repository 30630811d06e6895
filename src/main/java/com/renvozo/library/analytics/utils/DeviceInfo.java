/*
 * Static helpers that share one switch: every logcat call, the local log file and toasts go
 * through logEnabled, which asks AnalyticsManager each time. The same class holds the SDK's
 * shared-preference helpers and the device facts for the logs. Device getters return the caller's
 * defValue, or UNKNOWN for the CPU and RAM readers, when a value cannot be read. An instance is
 * the key/value pair that EventRecorder writes into an event's JSON and Uploader rebuilds from it.
 */
package com.renvozo.library.analytics.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.renvozo.library.analytics.core.AnalyticsManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * 设备信息、本地存储和日志的工具类。An instance is one key/value parameter of an event.
 * <p>
 * Logs, the local log file and toasts appear only when the SDK was initialised with logging on.
 */
public final class DeviceInfo {
    private static final String TAG = "AnalyticsAgent";
    private static final String PREFS_NAME = "AnalyticsAgent"; // SDK自己的设置
    private static final String LOCAL_LOG = "analytics.log"; // 本地日志，位于应用的files目录
    /**
     * This is what the CPU and RAM readers return when a value cannot be read.
     */
    private static final String UNKNOWN = "未知";

    public String key;
    public String value;

    public DeviceInfo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        // This is how params appear in Event.toString, for example [a=1, b=2].
        return key + "=" + value;
    }

    private static boolean logEnabled() {
        // The flag is read on every call, so switching logging takes effect at once.
        return AnalyticsManager.getInstance().isLogEnabled();
    }

    public static void logInfo(String tag, String msg) {
        if (logEnabled()) {
            Log.i(tag, msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        if (logEnabled()) {
            Log.d(tag, msg);
        }
    }

    public static void logWarn(String tag, String msg) {
        if (logEnabled()) {
            Log.w(tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (logEnabled()) {
            Log.e(tag, msg);
        }
    }

    /**
     * A detailed line, for the debug log only.
     */
    public static void logDetail(String msg) {
        logDebug(TAG, msg);
    }

    /**
     * A short line, kept in the local log file.
     */
    public static void logSummary(String msg) {
        // Unlike logDetail, this goes only to the file and not to logcat.
        writeLocalLog(msg);
    }

    /**
     * Appends a line with the time to the local log file.
     */
    public static synchronized void writeLocalLog(String msg) {
        // With logging off or no context yet, nothing is written.
        Context context = AnalyticsManager.getInstance().getContext();

        if (!logEnabled() || context == null) {
            return;
        }

        try {
            // Passing true opens the file in append mode. The writer is opened and closed on each
            // call, and the method is synchronized so that lines from different threads do not
            // interleave.
            FileWriter writer = new FileWriter(new File(context.getFilesDir(), LOCAL_LOG), true);
            // Each line is the epoch milliseconds, a space and the message.
            writer.write(System.currentTimeMillis() + " " + msg + "\n");
            writer.close();
        } catch (Exception e) {
            // Write errors are logged and not thrown to the caller.
            Log.e(TAG, "无法写入本地日志。", e);
        }
    }

    /**
     * Shows a toast on the main thread; callable from any thread.
     */
    public static void showToast(final String msg) {
        final Context context = AnalyticsManager.getInstance().getContext();

        if (logEnabled() && context != null) {
            // Posting to the main looper lets a toast be shown from a worker thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private static SharedPreferences prefs(Context context) {
        // All the load and save helpers, and the device token, share this private preference file.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static long loadLongPref(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static boolean saveLongPref(Context context, String key, long value) {
        // commit writes synchronously and returns whether the value was saved.
        return prefs(context).edit().putLong(key, value).commit();
    }

    public static int loadIntPref(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static boolean saveIntPref(Context context, String key, int value) {
        return prefs(context).edit().putInt(key, value).commit();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated as no active network.
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * The IMEI when the phone permission gives it, else the Android id; never null.
     */
    public static String getDeviceId(Context context) {
        String id = null;

        try {
            // Without the phone permission this throws, and the exception is caught so that the
            // Android id is used instead.
            id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            logWarn(TAG, "无法读取IMEI：" + e);
        }

        // The result is the Android id, or an empty string when neither id is available.
        return TextUtils.isEmpty(id) ? getAndroidId(context, "") : id;
    }

    public static String getAndroidId(Context context, String defValue) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? defValue : id;
    }

    public static String getCarrier(Context context, String defValue) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The operator name is empty when there is no network operator, and defValue is returned
        // then.
        String name = tm != null ? tm.getNetworkOperatorName() : null;
        return TextUtils.isEmpty(name) ? defValue : name;
    }

    /**
     * The first IPv4 address of an interface that is up and not the loopback.
     */
    public static String getIpAddress(Context context, String defValue) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Only IPv4 counts. The first address that matches, in the system's interface
                    // order, is returned.
                    if (ni.isUp() && !address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            logWarn(TAG, "无法读取IP地址：" + e);
        }

        return defValue;
    }

    public static String getNetworkType(Context context, String defValue) {
        NetworkInfo info = activeNetwork(context);
        // The type name is the connection's type, such as WIFI or MOBILE; with no active network,
        // defValue is returned.
        return info != null && !TextUtils.isEmpty(info.getTypeName()) ? info.getTypeName() : defValue;
    }

    /**
     * A random token made on first use and kept, so that it names this installation.
     */
    public static String getDeviceToken(Context context, String defValue) {
        String token = prefs(context).getString("DeviceToken", null);

        if (token == null) {
            token = UUID.randomUUID().toString();
            // When the commit fails, defValue is returned and nothing is kept, so the next call
            // makes a new UUID.
            token = prefs(context).edit().putString("DeviceToken", token).commit() ? token : defValue;
        }

        return token;
    }

    public static String getMacAddress(Context context, String defValue) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String mac = wm != null && wm.getConnectionInfo() != null ? wm.getConnectionInfo().getMacAddress() : null;
        // An empty MAC address, or no Wi-Fi manager or connection info, gives defValue.
        return TextUtils.isEmpty(mac) ? defValue : mac;
    }

    public static String getSerialNumber(Context context, String defValue) {
        String serial = Build.SERIAL;
        // Build.UNKNOWN is treated like an empty serial.
        return TextUtils.isEmpty(serial) || Build.UNKNOWN.equals(serial) ? defValue : serial;
    }

    public static String getCpuKernels() {
        // This is the number of processors available to the VM at the moment of the call.
        return String.valueOf(Runtime.getRuntime().availableProcessors());
    }

    /**
     * In kHz, as the kernel gives it.
     */
    public static String getCpuMaxFreq() {
        // Only cpu0 is read.
        return firstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
    }

    public static String getCpuMinFreq() {
        return firstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq");
    }

    /**
     * The processor's name from /proc/cpuinfo ("Hardware", "model name" or "Processor").
     */
    public static String getCpuProcessor() {
        // The first of these fields found wins; when none is found, the result is UNKNOWN.
        String name = field("/proc/cpuinfo", "Hardware");
        name = name != null ? name : field("/proc/cpuinfo", "model name");
        name = name != null ? name : field("/proc/cpuinfo", "Processor");
        return name != null ? name : UNKNOWN;
    }

    /**
     * Total and free RAM, in kB, from /proc/meminfo.
     */
    public static String[] getRamInfo() {
        String total = field("/proc/meminfo", "MemTotal");
        String free = field("/proc/meminfo", "MemFree");
        // A line such as "MemTotal: 3809188 kB" gives "3809188".
        return new String[] { total != null ? total : UNKNOWN, free != null ? free : UNKNOWN };
    }

    private static String firstLine(String path) {
        try {
            BufferedReader reader = new BufferedReader(new FileReader(path));
            String line = reader.readLine();
            reader.close();
            // An empty file gives UNKNOWN, and so does a read error.
            return line != null ? line.trim() : UNKNOWN;
        } catch (Exception e) {
            return UNKNOWN;
        }
    }

    /**
     * The value of the first "name : value" line of a /proc file, without a trailing unit.
     */
    private static String field(String path, String name) {
        try {
            BufferedReader reader = new BufferedReader(new FileReader(path));
            try {
                for (String line; (line = reader.readLine()) != null; ) {
                    int colon = line.indexOf(':');
                    // colon > 0 skips lines that start with a colon. The name is trimmed before an
                    // exact match, so "model name\t: x" matches "model name".
                    if (colon > 0 && line.substring(0, colon).trim().equals(name)) {
                        // Only a trailing " kB" is removed; any other unit stays.
                        return line.substring(colon + 1).trim().replaceFirst(" kB$", "");
                    }
                }
            } finally {
                // The finally block closes the reader even when the loop returns a match.
                reader.close();
            }
        } catch (Exception e) {
            logWarn(TAG, "无法读取" + path + "：" + e);
        }

        // null tells the caller to try the next field or to fall back to UNKNOWN.
        return null;
    }
}
