/*
 * Keeps the newest network location for the logs. start registers this object as a
 * LocationListener on the network provider. Each fix builds a new LocationInfo and fills in the
 * region and country when the Geocoder can resolve them. The new object then replaces the static,
 * volatile reference. A reader of getLocation therefore sees either the old snapshot or the whole
 * new one. getLocation is static and works even before getInstance or start is called.
 */
package com.renvozo.library.analytics.tracker;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.renvozo.library.analytics.core.AnalyticsManager;
import com.renvozo.library.analytics.entity.LocationInfo;
import com.renvozo.library.analytics.utils.DeviceInfo;

import java.util.List;

/**
 * 定位跟踪：keeps the last location fix for the logs.
 */
public final class LocationTracker implements LocationListener {
    private static final String TAG = LocationTracker.class.getSimpleName();

    private static LocationTracker instance = null;
    /**
     * After a LocationInfo is published it is never changed; each fix swaps in a new one.
     */
    private static volatile LocationInfo location = new LocationInfo();

    private LocationTracker() {
    }

    public static synchronized LocationTracker getInstance() {
        if (instance == null) {
            instance = new LocationTracker();
        }
        return instance;
    }

    /**
     * The last fix; before the first one, a LocationInfo at 0, 0 with no region or country.
     */
    public static LocationInfo getLocation() {
        return location;
    }

    /**
     * Asks for network location updates every AnalyticsManager.getLocationInterval() ms, on the
     * calling thread's looper, when location is enabled. Without the permission or the provider
     * the location stays as it is.
     */
    public final void start() {
        AnalyticsManager manager = AnalyticsManager.getInstance();

        if (manager.isLocationEnabled()) {
            try {
                LocationManager lm = (LocationManager) manager.getContext().getSystemService(Context.LOCATION_SERVICE);
                // A minimum distance of 0 turns off the distance filter, so updates are paced only
                // by the interval.
                lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, manager.getLocationInterval(), 0f,
                        this, Looper.myLooper());
            } catch (Exception e) {
                // Any failure, such as a missing location permission or a provider that is absent,
                // only logs a warning and keeps the last location.
                DeviceInfo.logWarn(TAG, "无法定位：" + e);
            }
        }
    }

    @Override
    public void onLocationChanged(Location fix) {
        // A fresh object is built so that no reader can see the new coordinates paired with the
        // old fix's region.
        LocationInfo info = new LocationInfo();
        info.latitude = fix.getLatitude();
        info.longitude = fix.getLongitude();

        try {
            // The lookup asks for a single address and runs synchronously on the listener's
            // thread. When it fails or finds nothing, region and country stay null, but the
            // coordinates are still published.
            List<Address> addresses = new Geocoder(AnalyticsManager.getInstance().getContext())
                    .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                info.region = addresses.get(0).getAdminArea();
                info.country = addresses.get(0).getCountryCode();
            }
        } catch (Exception e) {
            DeviceInfo.logWarn(TAG, "无法解析地址：" + e);
        }

        location = info;
    }

    /**
     * Changes to provider state are ignored; the last fix stays until a new one arrives.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
