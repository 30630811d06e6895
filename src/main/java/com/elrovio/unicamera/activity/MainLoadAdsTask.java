/*
 * Fetches the advert list for the main screen and appends usable entries to the activity's items
 * list. It builds the request from the locale and the debug mode, and stops if the body is not
 * valid JSON. For each array entry with both an icon URL and a link URL, it caches the icon
 * locally and adds the entry only if caching returns a path. All errors are caught and printed, so
 * a failure adds nothing more to items.
 */
package com.elrovio.unicamera.activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.elrovio.net.HttpClient;
import com.elrovio.net.JsonUtil;
import com.elrovio.unicamera.entity.LabelInfo;
import com.elrovio.utils.AppUtils;
import com.elrovio.utils.ImageCacheUtil;
import com.elrovio.utils.ImagePaths;
import com.elrovio.utils.LocaleUtil;

/**
 * 加载广告条目 任务
 */
class MainLoadAdsTask implements Runnable {

    // Activity引用
    final MainActivity activity;


    /**
     * 构造函数
     *
     * @param activity 外部Activity引用
     */
    MainLoadAdsTask(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        try {
            int debugState;
            if (AppUtils.isDebugMode(activity)) {
                debugState = 1; // 调试模式
            } else {
                debugState = 2; // 正式模式
            }
            String request;
            // Indonesian locales request lang=in-IN and every other locale requests en-US; the
            // rest of the query is the same.
            if (LocaleUtil.isIndonesianLocale()) {
                request = "http://backend.ads.example/" +
                        "addata/getad.json?lang=in-IN&debug_status=" + debugState + "&system=1";
            } else {
                request = "http://backend.ads.example/" +
                        "addata/getad.json?lang=en-US&debug_status=" + debugState + "&system=1";
            }
            String json = HttpClient.getInstance().get(request);
            // A body that is not valid JSON ends the task with no change to items.
            if (!JsonUtil.isValidJson(json)) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (!jsonObject.isNull("beautyplusad")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("beautyplusad");
                    int itemCount = jsonArray.length();
                    for (int i = 0; i < itemCount; i++) {
                        JSONObject item = (JSONObject) jsonArray.get(i);
                        if (!item.isNull("icon_url")) {
                            LabelInfo ad = new LabelInfo();
                            // LabelInfo fields are reused here: name holds the icon URL, path
                            // holds the link URL, and thumb holds the cached file path.
                            ad.name = item.getString("icon_url");
                            if (!item.isNull("ad_url")) {
                                ad.path = item.getString("ad_url");
                            } else {
                                continue;
                            }
                            // Icons are cached on this thread one after another; an entry whose
                            // icon fails to cache is skipped.
                            String thumb = ImageCacheUtil.cacheImage(ad.name, ImagePaths.getAdvertsDirPath(activity));
                            if (thumb != null) {
                                ad.thumb = thumb;
                            } else {
                                continue;
                            }
                            // The destroyed and null checks run for each entry, so adding stops
                            // once the activity is destroyed partway through the loop.
                            if (activity.items != null && !activity.destroyed) {
                                activity.items.add(ad);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
