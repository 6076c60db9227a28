package com.selnonex.wifi.hotspot.pro.sharing.data.internet;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
