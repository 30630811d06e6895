/*
 * Holds one string constant naming the app's custom message permission.
 */
package com.elrovio.unicamera;

public final class ManifestPermissions {
    public static final String MESSAGE_PERMISSION = "com.elrovio.unicamera.permission.C2D_MESSAGE";
}
