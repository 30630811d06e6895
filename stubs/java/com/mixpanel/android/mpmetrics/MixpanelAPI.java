package com.mixpanel.android.mpmetrics;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the Mixpanel SDK, whose servers can't be reached: it has only the (partly
 * obfuscated) members the app calls, and each one logs what it was given. People keeps the id it
 * was identified with, which the app reads back.
 */
public class MixpanelAPI {
    private static final String TAG = "MixpanelAPI";
    private final People people = new People();

    /** The app asks once, through its MixpanelTracker singleton. */
    public static MixpanelAPI getInstance(Context context, String token) {
        return new MixpanelAPI();
    }

    public void track(String event, JSONObject properties) {
        Log.i(TAG, "track " + event + " " + properties);
    }

    public People getPeople() {
        return people;
    }

    /** Identifies the user. */
    public void a(String distinctId) {
        Log.i(TAG, "identify " + distinctId);
    }

    /** Registers a push token. */
    public void c(String token) {
        Log.i(TAG, "push token " + token);
    }

    public static class People {
        private String distinctId;

        /** The id the profile was identified with, or null. */
        public String d() {
            return distinctId;
        }

        /** Identifies the profile. */
        public void a(String id) {
            distinctId = id;
            Log.i(TAG, "people identify " + id);
        }

        /** Sets a profile property. */
        public void a(String key, String value) {
            Log.i(TAG, "people set " + key + "=" + value);
        }

        /** Appends an event to the profile. */
        public void b(String event, JSONObject properties) {
            Log.i(TAG, "people append " + event + " " + properties);
        }

        /** Starts push handling for the given sender. */
        public void c(String senderId) {
            Log.i(TAG, "people push " + senderId);
        }

        public void increment(String key, double by) {
            Log.i(TAG, "people increment " + key + " " + by);
        }
    }
}
