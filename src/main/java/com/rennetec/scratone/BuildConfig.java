package com.rennetec.scratone;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
