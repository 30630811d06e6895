/*
 * Sets up the AnalyticsAgent library from string resources and sends named events through it,
 * running setup again and retrying once when a send throws.
 */
package com.elrovio.analytics;

import android.content.Context;

import com.elrovio.unicamera.R;
import com.renvozo.library.analytics.AnalyticsAgent;

public class AnalyticsInitializer {

    public static void initAnalytics(Context context) {
        AnalyticsAgent.init(context, false, true);
        AnalyticsAgent.setRsaKey(context.getString(R.string.mt_rsa_key));
        AnalyticsAgent.setChannel(context.getString(R.string.mt_chanel_name));
        AnalyticsAgent.setAppKey(context.getString(R.string.mt_app_key));
        AnalyticsAgent.setPassword(context.getString(R.string.mt_password));
        AnalyticsAgent.setVersion(context.getString(R.string.mt_encrypt_version));
    }

    public static void logEvent(Context context,String eventId) {
        try {
            AnalyticsAgent.onEvent(eventId);
        } catch (Exception e) {
            // Any exception from the first send triggers the full setup before a second send. An
            // exception from that retry is not caught and reaches the caller.
            initAnalytics(context);
            AnalyticsAgent.onEvent(eventId);
        }
    }
}
