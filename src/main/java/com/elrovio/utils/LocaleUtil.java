/*
 * Checks for Indonesian through in, the language code Java's Locale reports.
 */
package com.elrovio.utils;

import java.util.Locale;

/**
 * 语言工具方法。
 */
public class LocaleUtil {


    public static boolean isIndonesianLocale() {
        return "in".equals(Locale.getDefault().getLanguage());
    }

}
