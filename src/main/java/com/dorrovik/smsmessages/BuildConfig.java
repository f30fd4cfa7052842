package com.dorrovik.smsmessages;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
