package com.elrovio.unicamera;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.elrovio.unicamera";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "Google Play";
    public static final int VERSION_CODE = 11;
    public static final String VERSION_NAME = "1.2.1";
}
