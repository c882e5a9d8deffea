package com.velmeno.people;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
