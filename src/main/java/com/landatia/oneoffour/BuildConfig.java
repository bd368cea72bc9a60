package com.landatia.oneoffour;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
