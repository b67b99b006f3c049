package com.pellaria.pdk;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
