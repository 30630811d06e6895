package com.elrovio.unicamera.base;

import android.app.Activity;

/**
 * Base of the app's screens. They use framework fragments (getFragmentManager), so it is a plain
 * Activity.
 */
public class BaseActivity extends Activity {
}
