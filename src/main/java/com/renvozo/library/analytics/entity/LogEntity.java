/*
 * Gathers app settings, device identifiers, screen, network, location, battery, CPU, memory and
 * storage readings once, in the constructor. Callers then fill the public events, sessions and
 * launches lists before serializing everything with an Avro binary encoder. toBytes writes fields
 * in a fixed positional order with no field names, so each write must line up with the schema the
 * reader uses. Optional values are written as a union index: 0 alone for absent, or 1 followed by
 * the value. The encoder writes into one internal buffer, so calling toBytes again appends a
 * second copy of the record after the first.
 */
package com.renvozo.library.analytics.entity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.renvozo.library.analytics.core.AnalyticsManager;
import com.renvozo.library.analytics.tracker.LocationTracker;
import com.renvozo.library.analytics.utils.DeviceInfo;

import org.apache.avro.io.Encoder;
import org.apache.avro.io.EncoderFactory;
import org.apache.avro.util.Utf8;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 日志实体，用来接收并序列化入库的数据。
 *
 */
public final class LogEntity {

    /**
     * Filled by callers after construction. toBytes casts the elements to Launch, Session and
     * Event respectively, so any other element type throws ClassCastException during
     * serialization.
     */
    public List events;
    public List sessions;
    public List launches;
    /**
     * Target of the encoder; every toBytes write lands here, and toBytes returns its whole
     * contents.
     */
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private Encoder encoder;

    /**
     * String key/value readings serialized as Avro maps. toBytes casts each key and value to
     * CharSequence, so values of other types cannot be written.
     */
    private Map batteryInfo;
    private Map cpuInfo;
    private Map memoryInfo;
    private Map romInfo;
    private Map sdCardInfo;

    //data
    private String region;//地域string
    private String appChannel;//渠道信息 string
    private String timeZone;//时区string
    private String screenResolution;//分辨率string
    private String carrier;//运营商string
    private int rootState;//root状态int
    private String appVersion;//app version string
    private String appKey;//app key string
    private double latitude;//double
    private double longitude;//double
    private String deviceToken;//string
    private String osVersion;//string
    private String deviceModel;//string
    private String deviceId;//string
    private String language;//string
    private String country;//string
    private String locale;//string
    private String ipAddress;//string
    private String androidId;//string
    private String networkType;//string
    private String sdkVersion;//string
    private String serialNumber;//string
    private String uid;//string
    private String macAddress;//string
    private String packageName;//string


    public LogEntity(Context context) {
        // A null reuse argument makes the factory build a fresh encoder bound to buffer. That
        // encoder buffers internally, so nothing reaches buffer until flush is called.
        encoder = EncoderFactory.get().binaryEncoder(buffer, null);
        events = new ArrayList();
        sessions = new ArrayList();
        launches = new ArrayList();
        batteryInfo = new HashMap();
        cpuInfo = new HashMap();
        memoryInfo = new HashMap();
        romInfo = new HashMap();
        sdCardInfo = new HashMap();

        //加载参数
        appKey = AnalyticsManager.getInstance().getAppKey();
        appVersion = AnalyticsManager.getInstance().getAppVersion();
        deviceId = DeviceInfo.getDeviceId(context);
        appChannel = AnalyticsManager.getInstance().getChannel();
        sdkVersion = AnalyticsManager.getInstance().getSdkVersion();
        androidId = DeviceInfo.getAndroidId(context, "");

        deviceModel = Build.MODEL;
        //分辨率：高x宽
        String resolution = null;
        // Height comes first, e.g. a 1080-wide, 2340-tall portrait screen gives "2340x1080".
        // Without a context, window service or display the value stays null.
        if (context != null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                if (display != null) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    display.getMetrics(metrics);
                    resolution = metrics.heightPixels + "x" + metrics.widthPixels;
                }
            }
        }
        screenResolution = resolution;
        carrier = DeviceInfo.getCarrier(context, null);
        ipAddress = DeviceInfo.getIpAddress(context, null);
        locale = AnalyticsManager.getInstance().getLocale();
        osVersion = Build.VERSION.RELEASE;
        language = Locale.getDefault().getLanguage();
        networkType = DeviceInfo.getNetworkType(context,"");
        //root
        boolean isRoot = false;
        // Root is detected only by an su binary at either of two system paths. rootState is 1 when
        // one is found and 2 otherwise.
        File fileSU = new File("/system/bin/su");
        if (fileSU.exists()) {
            isRoot = true;
        } else {
            fileSU = new File("/system/xbin/su");
            if (fileSU.exists()) {
                isRoot = true;
            }
        }
        rootState = isRoot ? 1 : 2;
        deviceToken = DeviceInfo.getDeviceToken(context, null);
        //时区，格式为GMT+8
        TimeZone zone = TimeZone.getDefault();
        if (zone != null) {
            // getRawOffset is in milliseconds and ignores daylight saving. Integer division drops
            // partial hours: +5:30 (19,800,000 ms) gives 5 and "GMT+5", while -3:30 truncates to
            // -3 and gives "GMT-3".
            int offsetHours = zone.getRawOffset() / 60000 / 60;
            char sign = '+';
            if (offsetHours < 0) {
                sign = '-';
                offsetHours = -offsetHours;
            }
            timeZone = "GMT" + sign + offsetHours;
        } else {
            timeZone = null;
        }
        uid = AnalyticsManager.getInstance().getUid();
        macAddress = DeviceInfo.getMacAddress(context, null);
        serialNumber = DeviceInfo.getSerialNumber(context, null);
        packageName = AnalyticsManager.getInstance().getContext().getPackageName();
        LocationTracker.getInstance();
        // Region, coordinates and country all come from the tracker's location object, which is
        // read without a null check.
        LocationInfo location = LocationTracker.getLocation();
        region = location.region;
        latitude = location.latitude;
        longitude = location.longitude;
        country = location.country;

        //battery
        String batteryHealth = "未知状态";
        // A null receiver registers nothing and just returns the last sticky
        // ACTION_BATTERY_CHANGED intent, or null if there is none. The same query is repeated for
        // each battery reading below.
        Intent batteryHealthIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryHealthIntent != null) {
            int health = batteryHealthIntent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
            // Health codes map to Chinese labels. Unspecified failure, any unlisted code and a
            // missing intent all leave the unknown-state label.
            switch (health) {
                case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                    batteryHealth = "未知状态";

                    break;
                case BatteryManager.BATTERY_HEALTH_GOOD:
                    batteryHealth = "状态良好";

                    break;
                case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                    batteryHealth = "电池过热";

                    break;
                case BatteryManager.BATTERY_HEALTH_DEAD:
                    batteryHealth = "电池没电";

                    break;
                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                    batteryHealth = "电压过高";

                    break;
                case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                    batteryHealth = "未知状态";

                    break;
                case BatteryManager.BATTERY_HEALTH_COLD:
                    batteryHealth = "电池过冷";

                    break;
                default:
                    batteryHealth = "未知状态";
                    break;
            }
        }
        batteryInfo.put("battery_health", batteryHealth);
        String status = "未知状态";
        Intent batteryStatusIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryStatusIntent != null) {
            int statusCode = batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

            // Any code other than the four listed, including the -1 default and the not-charging
            // status, keeps the unknown-state label.
            switch (statusCode) {
                case BatteryManager.BATTERY_STATUS_UNKNOWN:
                    status = "未知状态";
                    break;
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    status = "充电状态";
                    break;
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    status = "放电状态";
                    break;
                case BatteryManager.BATTERY_STATUS_FULL:
                    status = "满电状态";
            }
        }
        batteryInfo.put("battery_status", status);
        String energy = "未知电量";
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent != null) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            DecimalFormat dcmFmt = new DecimalFormat("##0%");
            // The ratio is formatted as a whole percentage, e.g. level 45 of scale 100 gives 0.45
            // and "45%".
            energy = dcmFmt.format((float) level / scale);

        }
        batteryInfo.put("battery_level", energy);
        String temperatureText = "未知温度";
        Intent batteryTemperatureIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int temperature;
        if (batteryTemperatureIntent != null) {
            temperature = batteryTemperatureIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
            DecimalFormat dcmFmt = new DecimalFormat("##0.0");
            // The extra is in tenths of a degree Celsius, e.g. 312 becomes "31.2℃".
            temperatureText = dcmFmt.format(temperature / 10f) + "℃";

        }
        batteryInfo.put("battery_temperature", temperatureText);
        String vol = "未知电压";
        Intent batteryVoltageIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryVoltageIntent != null) {
            int voltage = batteryVoltageIntent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
            // The raw extra is in millivolts, e.g. 4200 gives "4200mV".
            vol = voltage + "mV";
        }
        batteryInfo.put("battery_voltage",vol);
        cpuInfo.put("cpu_kernels", DeviceInfo.getCpuKernels());
        cpuInfo.put("cpu_max_freq", DeviceInfo.getCpuMaxFreq());
        cpuInfo.put("cpu_min_freq", DeviceInfo.getCpuMinFreq());
        cpuInfo.put("cpu_processor", DeviceInfo.getCpuProcessor());
        // The first two array entries are taken as total and free RAM, in that order.
        String[] memory = DeviceInfo.getRamInfo();
        memoryInfo.put("ram_total", memory[0]);
        memoryInfo.put("ram_free", memory[1]);
        //rom
        long totalKb;
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        long availableBlocks = stat.getAvailableBlocks();
        // Sizes are in KB. For example, 4096-byte blocks times 1,000,000 blocks, divided by 1024,
        // gives 4000000. blockSize is held as a long so the product is computed in long
        // arithmetic.
        totalKb = blockSize * totalBlocks / 1024L;
        String romTotal = "" + totalKb;
        long freeKb;
        freeKb = blockSize * availableBlocks / 1024L;
        String romFree = "" + freeKb;
        romInfo.put("rom_total", romTotal);
        romInfo.put("rom_free", romFree);
        String sdTotal = "未知大小";
        String sdFree = "未知大小";
        // External storage is measured only when mounted. Otherwise both values carry the
        // no-SD-card label rather than the unknown-size default.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSizeSD = sf.getBlockSize();
            long blockCountSD = sf.getBlockCount();
            long availCountSD = sf.getAvailableBlocks();
            sdFree = "" + blockSizeSD * availCountSD / 1024L;

            sdTotal = "" + blockSizeSD * blockCountSD / 1024L;
        } else {
            sdFree = "没有SD卡";
            sdTotal = "没有SD卡";
        }
        sdCardInfo.put("sd_card_total", sdTotal);
        sdCardInfo.put("sd_card_free", sdFree);
    }

    /**
     * Every write's position matters: reordering, adding or removing one shifts all later fields
     * for the reader. Null-checked fields are unions, written as index 0 alone or index 1 then the
     * value. The other string fields have no null branch.
     */
    public byte[] toBytes() throws IOException {
        if (region == null) {
            encoder.writeIndex(0);
        } else {
            encoder.writeIndex(1);
            encoder.writeString(new Utf8(region));
        }
        encoder.writeString(appChannel);
        if (timeZone == null) {
            encoder.writeIndex(0);
        } else {
            encoder.writeIndex(1);
            encoder.writeString(timeZone);
        }
        encoder.writeString(screenResolution);
        if (carrier == null) {
            encoder.writeIndex(0);
        } else {
            encoder.writeIndex(1);
            encoder.writeString(new Utf8(carrier));
        }
        // The 1-or-2 root flag is written as an Avro long.
        encoder.writeLong(rootState);
        encoder.writeString(appVersion);
        encoder.writeString(appKey);
        // Latitude and longitude always take the present union branch, so the reader always
        // receives a double for each.
        encoder.writeIndex(1);
        encoder.writeDouble(latitude);
        encoder.writeIndex(1);
        encoder.writeDouble(longitude);
        if (deviceToken == null) {
            encoder.writeIndex(0);
        } else {
            encoder.writeIndex(1);
            encoder.writeString(deviceToken);
        }
        encoder.writeString(osVersion);
        encoder.writeString(deviceModel);
        encoder.writeString(deviceId);
        encoder.writeString(language);
        if (country == null) {
            encoder.writeIndex(0);
        } else {
            encoder.writeIndex(1);
            encoder.writeString(country);
        }
        encoder.writeString(locale);
        if (ipAddress == null) {
            encoder.writeIndex(0);
        } else {
            encoder.writeIndex(1);
            encoder.writeString(ipAddress);
        }
        if (androidId == null) {
            encoder.writeIndex(0);
        } else {
            encoder.writeIndex(1);
            encoder.writeString(androidId);
        }
        encoder.writeString(networkType);
        // sdkVersion is always written as a present union value.
        encoder.writeIndex(1);
        encoder.writeString(sdkVersion);
        if (serialNumber == null) {
            encoder.writeIndex(0);
        } else {
            encoder.writeIndex(1);
            encoder.writeString(serialNumber);
        }
        if (uid == null) {
            encoder.writeIndex(0);
        } else {
            encoder.writeIndex(1);
            encoder.writeString(uid);
        }

        //launches
        List launchesData = launches;
        // Each of the three lists is a union. The present branch writes the list size as the block
        // count, then the items, then writeArrayEnd, which adds the closing zero-count block.
        if (launchesData == null) {
            encoder.writeIndex(0);

        } else {
            encoder.writeIndex(1);
            encoder.writeLong(launchesData.size());

            for (Launch launch : (List<Launch>) launchesData) {
                // Each launch is written as: a long key, launchTime as the present branch of a
                // union, then duration.
                encoder.writeLong(launch.launchKey);
                encoder.writeIndex(1);
                encoder.writeInt(launch.launchTime);
                encoder.writeInt(launch.duration);

            }
            encoder.writeArrayEnd();
        }
        //session
        List sessionData = sessions;
        if (sessionData == null) {
            encoder.writeIndex(0);

        } else {
            encoder.writeIndex(1);
            encoder.writeLong(sessionData.size());

            for (Session session : (List<Session>) sessionData) {
                //先写startTime,再写endTime,再写id
                encoder.writeLong(session.startTime);
                encoder.writeLong(session.endTime);
                encoder.writeString(session.sessionId);

            }
            encoder.writeArrayEnd();
        }
        //event
        List eventData = events;
        if (eventData == null) {
            encoder.writeIndex(0);

        } else {
            encoder.writeIndex(1);
            encoder.writeLong(eventData.size());

            for (Event event : (List<Event>) eventData) {
                // Each event is written as: timestamp, startTime, eventId, a constant long 0,
                // duration in seconds, a constant int 0, and then the params map.
                encoder.writeInt(event.timestamp);
                encoder.writeLong(event.startTime);
                encoder.writeString(event.eventId);
                encoder.writeLong(0);
                encoder.writeDouble(event.duration);//duration
                encoder.writeInt(0);


                List params = event.params;
                // Params become a map block of key/value strings read from the DeviceInfo items in
                // the list, closed by writeMapEnd.
                encoder.writeLong(params.size());
                for (DeviceInfo param : (List<DeviceInfo>) params) {
                    encoder.writeString(param.key);
                    encoder.writeString(param.value);
                }
                encoder.writeMapEnd();
            }
            encoder.writeArrayEnd();
        }
        // Index 0 writes an absent union value between the event array and the device maps.
        encoder.writeIndex(0);
        //map属性数据
        if (batteryInfo == null) {
            encoder.writeIndex(0);
        } else {
            encoder.writeIndex(1);
            encoder.writeLong(batteryInfo.size());
            for (Object o : batteryInfo.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                encoder.writeString((CharSequence) e.getKey());
                encoder.writeString((CharSequence) e.getValue());

            }
            encoder.writeMapEnd();
        }
        if (cpuInfo == null) {
            encoder.writeIndex(0);
        } else {
            encoder.writeIndex(1);
            encoder.writeLong(cpuInfo.size());
            for (Object o : cpuInfo.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                encoder.writeString((CharSequence) e.getKey());
                encoder.writeString((CharSequence) e.getValue());

            }
            encoder.writeMapEnd();
        }
        if (memoryInfo == null) {
            encoder.writeIndex(0);
        } else {
            encoder.writeIndex(1);
            encoder.writeLong(memoryInfo.size());
            for (Object o : memoryInfo.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                encoder.writeString((CharSequence) e.getKey());
                encoder.writeString((CharSequence) e.getValue());

            }
            encoder.writeMapEnd();
        }
        if (romInfo == null) {
            encoder.writeIndex(0);
        } else {
            encoder.writeIndex(1);
            encoder.writeLong(romInfo.size());
            for (Object o : romInfo.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                encoder.writeString((CharSequence) e.getKey());
                encoder.writeString((CharSequence) e.getValue());

            }
            encoder.writeMapEnd();
        }
        if (sdCardInfo == null) {
            encoder.writeIndex(0);
        } else {
            encoder.writeIndex(1);
            encoder.writeLong(sdCardInfo.size());
            for (Object o : sdCardInfo.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                encoder.writeString((CharSequence) e.getKey());
                encoder.writeString((CharSequence) e.getValue());

            }
            encoder.writeMapEnd();
        }

        if (macAddress == null) {
            encoder.writeIndex(0);
        } else {
            encoder.writeIndex(1);
            encoder.writeString(macAddress);
        }
        //以下数据不再上传
        encoder.writeIndex(0);
        encoder.writeIndex(0);
        encoder.writeIndex(0);
        encoder.writeIndex(0);
        encoder.writeIndex(0);
        // The flag inverts the setting: enabled gives 0 and disabled gives 1.
        boolean envEnabled=AnalyticsManager.getInstance().isEnvEnabled();
        int envFlag=0;
        if (envEnabled){
            envFlag=0;
        }else {
            envFlag=1;
        }
        encoder.writeLong(envFlag);
        if (packageName == null) {
            encoder.writeIndex(0);
        } else {
            encoder.writeIndex(1);
            encoder.writeString(packageName);
        }
        // flush pushes the encoder's internal buffer into the byte stream; without it the returned
        // array would lack the tail. Closing a ByteArrayOutputStream has no effect, so its bytes
        // remain readable afterwards.
        encoder.flush();
        buffer.close();
        return buffer.toByteArray();

    }

    /**
     * Device readings are left out; only uid, the three lists and appKey are shown.
     */
    @Override
    public String toString() {
        return "LogEntity{" +
            "uid='" + uid + '\'' +
            ", events=" + events +
            ", sessions=" + sessions +
            ", launches=" + launches +
            ", app_key='" + appKey + '\'' +
            '}';
    }
}
