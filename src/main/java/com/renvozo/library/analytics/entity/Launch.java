package com.renvozo.library.analytics.entity;

/**
 * 一次App启动。Times are in seconds.
 */
public final class Launch {
    public long launchKey;
    public int launchTime;
    public int duration;
}
