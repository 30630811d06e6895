package com.renvozo.library.analytics.entity;

/**
 * 最近一次的定位结果。region and country stay null when no address is known for the fix.
 */
public final class LocationInfo {
    public String region;
    public double latitude;
    public double longitude;
    public String country;
}
