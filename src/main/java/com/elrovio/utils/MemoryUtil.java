/*
 * Measures device memory and maps the total to one of three levels.
 */
package com.elrovio.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MemoryUtil {

    public final static int LEVEL_LOW = 0;
    public final static int LEVEL_MEDIUM = 1;
    public final static int LEVEL_HIGH = 2;

    public static final String LOG_TAG = MemoryUtil.class.getSimpleName();

    /**
     * Reads only the first line of /proc/meminfo, the MemTotal line in kB, takes its
     * second-to-last space-separated token as the number and divides by 1024. For MemTotal:
     * 3900000 kB that gives 3808 MB. An IOException leaves the result at 0.
     */
    public static int getTotalMemoryMb() {

        int result = 0;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            String line = bufferedReader.readLine();
            String[] parts = line.split(" ");
            int length = parts.length;
            String targetStr = parts[length - 2];
            int memory = Integer.valueOf(targetStr);
            result = memory / 1024;

            bufferedReader.close();
            fileReader.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.w(LOG_TAG, e);
        }

        return result;
    }

    public static int getAvailableMemoryMb(Activity context){
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Activity.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // availMem is in bytes, so dividing by 1024*1024 gives whole megabytes, rounded down.
        return (int) (memoryInfo.availMem / (1024 * 1024));
    }

    public static int getMemoryLevel() {
        int memoryLevel = LEVEL_LOW;
        int totalMemory = getTotalMemoryMb();
        Log.d("lsc", "totalMemory:" + totalMemory);

        // At least 1800 MB is high, 1000 to 1799 is medium and anything lower is low, including
        // the 0 returned when reading fails.
        if (totalMemory >= 1800) {
            memoryLevel = LEVEL_HIGH;
        } else if (totalMemory < 1800 && totalMemory >= 1000) {
            memoryLevel = LEVEL_MEDIUM;
        } else {
            memoryLevel = LEVEL_LOW;
        }

        Log.d(LOG_TAG, "level:" + memoryLevel);
        return memoryLevel;
    }

}
