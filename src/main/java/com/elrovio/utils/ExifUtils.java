/*
 * Reads the raw EXIF orientation tag of an image file as a string; it returns null when the file
 * cannot be read or has no such tag.
 */
package com.elrovio.utils;

import android.media.ExifInterface;

import java.io.IOException;

class ExifUtils {
	private ExifUtils() {
	}

	public static String getExifOrientation(String filepath) {
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(filepath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (exif == null) {
			return null;
		}
		return exif.getAttribute(ExifInterface.TAG_ORIENTATION);
	}
}
