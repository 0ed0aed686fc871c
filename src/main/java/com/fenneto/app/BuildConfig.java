package com.fenneto.app;

import com.fenneto.app.util.Environment;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.fenneto.app";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "production";
    public static final int VERSION_CODE = 380;
    public static final String VERSION_NAME = "4.16.7";
    public static final boolean httpLogging = false;
    public static final Environment.Type environment = com.fenneto.app.util.Environment.Type.PRODUCTION;
    public static final String versionName = "4.16.7";
}
