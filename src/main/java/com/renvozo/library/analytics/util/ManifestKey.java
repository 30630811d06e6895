package com.renvozo.library.analytics.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The SDK's settings in the app manifest's application meta-data, under the constants' names.
 */
public enum ManifestKey {
    ANA_PASSWORD, ANA_APP_KEY, ANA_CHANNEL, ANA_RSA_KEY, ANA_VERSION;

    /**
     * The meta-data value as text, or null when it is absent. A number (as aapt stores a numeric
     * ANA_VERSION) is given as its decimal text.
     */
    public String getValue(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData != null ? metaData.get(name()) : null;
            return value != null ? String.valueOf(value) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
