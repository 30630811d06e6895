/*
 * Fixed build constants: a release, non-debug build without a flavor, with version code 9 and
 * version name "1.4.2".
 */
package com.elrovio.utils;

public final class BuildInfo {

    public static final String BUILD_TYPE = "release";
    
    public static final boolean DEBUG = false;
    
    public static final String FLAVOR = "";
    
    public static final String PACKAGE_NAME = "com.elrovio.utils";
    
    public static final int VERSION_CODE = 9;
    
    public static final String VERSION_NAME = "1.4.2";
}
