package com.velnotra.config;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
    public final static boolean DEBUG = false;
    public final static String APPLICATION_ID = "com.velnotra.config";
    public final static String BUILD_TYPE = "release";
    public final static String FLAVOR = "product";
    public final static int VERSION_CODE = -1;
    public final static String VERSION_NAME = "";
}
