/*
 * Static helpers for the camera app. They launch its activities with routing extras, build and
 * show confirm dialogs through CustomDialogBuilder, and ask the launcher by broadcast to add or
 * remove a home-screen shortcut. They also register pictures with the media scanner and
 * MediaStore, read total RAM from /proc/meminfo, and fetch and compare update versions. Storage
 * and cache-file checks report a failure with a Toast and return false, and canSave chains two of
 * them. Most IO and network failures are caught and printed, and the method then returns null, 0
 * or false.
 */
package com.elrovio.utils;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.elrovio.net.HttpClient;
import com.elrovio.net.JsonUtil;
import com.elrovio.unicamera.R;
import com.elrovio.unicamera.activity.AlbumActivity;
import com.elrovio.unicamera.activity.CameraActivity;
import com.elrovio.unicamera.activity.MainActivity;
import com.elrovio.unicamera.widget.CustomDialogBuilder;
import com.elrovio.unicamera.widget.HashtagDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONObject;

public class AppUtils {

	/**
	 * Reads total RAM from the first line of /proc/meminfo, which the kernel writes as "MemTotal:
	 * <n> kB". Splitting on whitespace puts n at index 1, and integer division by 1024 turns kB
	 * into MB, so "MemTotal: 3915776 kB" gives 3824. An IOException is printed and leaves the
	 * result at 0.
	 */
	public static int getTotalMemoryMb() {
        FileReader fstream = null;
        BufferedReader br = null;
        String firstLine = "";
        int totalMemoryMb = 0;
        try {
            fstream = new FileReader("/proc/meminfo");
            br = new BufferedReader(fstream, 8192); // 8KB buffer
            firstLine = br.readLine();
            String fields[] = firstLine.split("\\s+");
            totalMemoryMb = Integer.valueOf(fields[1]) / 1024;
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return totalMemoryMb;
	}
	
    /**
     * Builds the two-button dialog but does not show it; the caller keeps the returned dialog and
     * decides when to show it.
     */
    public static HashtagDialog createConfirmDialog(Context ctx, String title, CharSequence message,
            String positiveButton, DialogInterface.OnClickListener onPositiveButtonClick, String negativeButton,
            DialogInterface.OnClickListener onNegativeButtonClick) {
        CustomDialogBuilder builder = new CustomDialogBuilder(ctx);
        builder.setTitle(title).setMessage(message)
                .setNegativeButton(negativeButton, onNegativeButtonClick)
                .setPositiveButton(positiveButton, onPositiveButtonClick);
        return builder.create();
    }
    
    /**
     * Opens the album screen with an int "to_where" extra. The keys are plain string literals, so
     * the receiving activity must read the same ones.
     */
    public static void startAlbumActivity(Context ctx, int toWhere) {
		Intent albumIntent = new Intent(ctx, AlbumActivity.class);
		albumIntent.putExtra("to_where", toWhere);
        ctx.startActivity(albumIntent);
    }

    /**
     * Like startAlbumActivity, but opens the camera and passes both "from_where" and "to_where".
     */
    public static void startCameraActivity(Context ctx, int fromWhere, int toWhere) {
    	Intent cameraIntent = new Intent(ctx, CameraActivity.class);
    	cameraIntent.putExtra("from_where", fromWhere);
    	cameraIntent.putExtra("to_where", toWhere);
        ctx.startActivity(cameraIntent);
    }
    
    /**
     * Same dialog as showDialog, but takes string resource ids for the title, the message and both
     * labels, and shows it at once.
     */
    public static void showIntDialog(Context ctx, int title, int message, int posBtnText, 
    		DialogInterface.OnClickListener posListener, int cancelText,
    		DialogInterface.OnClickListener cancelListener) {
        CustomDialogBuilder builder = new CustomDialogBuilder(ctx);
        builder.setTitle(title).setMessage(message).setNegativeButton(cancelText, cancelListener)
                .setPositiveButton(posBtnText, posListener);
        HashtagDialog dlg = builder.create();
        dlg.show();
    }
    
    /**
     * Removes any existing shortcut first, then broadcasts an install request named after app_name
     * with the launcher icon; "duplicate" false asks the launcher not to add a second copy. The
     * launch intent has the same component, MAIN action and LAUNCHER category that
     * removeDesktopShortcut builds, so the two requests match.
     */
    public static void createDesktopShortcut(Context context, Class<?> appClass) {
        removeDesktopShortcut(context, appClass);
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcutIntent.putExtra("duplicate", false);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getResources().getString(R.string.app_name));
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context,
                R.mipmap.ic_launcher));
        Intent intent = new Intent(context, appClass);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        context.sendBroadcast(shortcutIntent);
    }

    /**
     * Builds the component from the package name and appClass's full name, which is the same
     * component new Intent(context, appClass) produces, so the launcher can match the shortcut by
     * name and intent.
     */
    public static void removeDesktopShortcut(Context context, Class<?> appClass) {
        Intent shortCutIntent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        Intent launchIntent = new Intent();
        launchIntent.setComponent(new ComponentName(context.getPackageName(), appClass.getName()));
        launchIntent.setAction(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
        shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
        context.sendBroadcast(shortCutIntent);
    }

    /**
     * Builds and immediately shows a confirm dialog from plain strings, without keeping a
     * reference to it.
     */
    public static void showDialog(Context ctx, String title, String message,
                                  String posBtnLabel, DialogInterface.OnClickListener posListener,
                                  String negBtnLabel, DialogInterface.OnClickListener negListener) {
        CustomDialogBuilder builder = new CustomDialogBuilder(ctx);
        builder.setTitle(title).setMessage(message).setNegativeButton(negBtnLabel, negListener)
                .setPositiveButton(posBtnLabel, posListener);
        HashtagDialog dlg = builder.create();
        dlg.show();
    }

    /**
     * Same as showDialog, plus setCancelable(isCancelAble) on the builder.
     */
    public static void showDialogWithOption(Context ctx, String title, String message,
                                            String posBtnLabel, DialogInterface.OnClickListener posListener,
                                            String negBtnLabel, DialogInterface.OnClickListener negListener,
                                            boolean isCancelAble) {
        CustomDialogBuilder builder = new CustomDialogBuilder(ctx);
        builder.setTitle(title).setMessage(message).setNegativeButton(negBtnLabel, negListener)
                .setPositiveButton(posBtnLabel, posListener).setCancelable(isCancelAble);
        HashtagDialog dlg = builder.create();
        dlg.show();
    }

    public static void scanMediaFile(String path, Context context) {
        try {
            Uri uri = Uri.parse("file://" + path);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A null context gives false. Otherwise the answer comes from DebugFlags for the fixed path
     * "/bpadebug.txt", and context is not used further.
     */
    public static boolean isDebugMode(Context context) {
        if (context == null) {
            return false;
        }

        return DebugFlags.isEnabled("/bpadebug.txt");
    }

    /**
     * Looks the package up with flags 0. A NameNotFoundException leaves packageInfo null, so the
     * result is false.
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            //package not found
        }
        return packageInfo != null;
    }

    /**
     * Check if SD card available
     *
     * @param context
     * @param checkSpaceLength
     * @return true if available
     */
    public static boolean checkSdCardAvailable(Context context, boolean checkSpaceLength) {
        // A negative value from StorageUtils is treated as storage being unavailable. The 10240
        // minimum applies only when checkSpaceLength is true, and each failure shows its own toast
        // before returning false.
        long availableLength = StorageUtils.getAvailableStorage();
        if (availableLength < 0) {
            Toast.makeText(context, context.getString(R.string.sd_card_not_available),
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (checkSpaceLength && availableLength < 10240L) {
            Toast.makeText(context, context.getString(R.string.sd_card_not_enough),
                    Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Compares dot-separated numeric parts left to right; equal versions give false. ("1.4.2",
     * "1.4.10") is true because 10 > 2. A missing part counts as 0, so ("1.4", "1.3.9") is false
     * and ("1.3", "1.3.1") true. A non-numeric part gives false.
     */
    public static boolean isVersionNewer(String currVersion, String newVersion) {
        String[] oldVer = currVersion.split("\\.");
        String[] newVer = newVersion.split("\\.");

        for (int i = 0, len = Math.max(newVer.length, oldVer.length); i < len; i++) {
            try {
                int newPart = i < newVer.length ? Integer.parseInt(newVer[i]) : 0;
                int oldPart = i < oldVer.length ? Integer.parseInt(oldVer[i]) : 0;
                if (newPart > oldPart) {
                    return true;
                } else if (newPart < oldPart) {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

	/**
	 * Registers filePath in MediaStore as "image/jpeg" with the current time as DATE_TAKEN. Returns
	 * null on failure.
	 */
	public static Uri insertImageToMediaStore(String filePath, Context context) {
		Uri imageUri = null;
		try {
			// The part after the last "/" becomes the title and display name, so
			// "/sdcard/DCIM/a.jpg" gives "a.jpg". A path without "/" is used whole, because
			// lastIndexOf returns -1 and substring then starts at 0.
			String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, fileName);
			values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			values.put(MediaStore.Images.Media.DATA, filePath);
			values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
			imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imageUri;
	}
	
    /**
     * Returns this app's versionName from PackageManager, or null if the lookup throws.
     */
    public static String getAppVersionName(Context context) {
        String appVersion = null;
        try {
            String name = context.getPackageName();
            appVersion = context.getPackageManager().getPackageInfo(name, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appVersion;
    }
    
    /**
     * The result is the plain exists() check; a missing file also shows the cache_deleted toast.
     */
    public static boolean checkCacheFileExists(Context context, String filePath) {
		File file = new File(filePath);
		boolean isExist = file.exists();
		if (!isExist) {
			Toast.makeText(context, context.getString(R.string.cache_deleted),
					Toast.LENGTH_SHORT).show();
		}
		return isExist;
    }
    
    /**
     * A picture can be saved when the storage is there with room and its cache file exists; each
     * failure shows its toast.
     */
    public static boolean canSave(Context context, String filePath) {
        // && short-circuits, so when the storage check fails the file check and its toast are
        // skipped, and at most one toast appears.
        return checkSdCardAvailable(context, true) && checkCacheFileExists(context, filePath);
    }

    /**
     * Fetches the update descriptor with HttpClient, using the test URL resource when isDebugMode
     * is true. It returns checkupdate.version from JSON shaped like
     * {"checkupdate":{"version":"1.5.0"}}. Invalid JSON, a missing or null field, or any exception
     * gives null. Comparing the result with the installed version is left to the caller, for
     * example with isVersionNewer.
     */
    public static String checkUpdateVersion(Context context) {
        String version = null;
        try {
        	String url = isDebugMode(context) ? context.getString(R.string.bpa_check_update_test_url)
        			: context.getString(R.string.bpa_check_update_url);
			HttpClient httpClient = HttpClient.getInstance();
			String json = httpClient.get(url);
			if (JsonUtil.isValidJson(json)) {
				JSONObject object = new JSONObject(json);
				if (!object.isNull("checkupdate")) {
					JSONObject buildInfo = object.getJSONObject("checkupdate");
					if (!buildInfo.isNull("version")) {
						version = buildInfo.getString("version");
					}
				}
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }
    
	public static void startMainActivity(Context ctx) {
    	Intent mainIntent = new Intent(ctx, MainActivity.class);
    	// FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainActivity in the
    	// task instead of stacking another one on top.
    	mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(mainIntent);	
	}
}
