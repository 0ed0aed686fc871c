/*
 * Process-wide entry point. onCreate boots React Native, the default EventBus, Dagger injection,
 * the Facebook and Firebase SDKs, crash reporting, Picasso and icon fonts, then applies the saved
 * day/night theme. The class also works as a static hub: a singleton reference set at startup
 * backs getAppContext and the current-activity slot, and a lazily opened preference store backs
 * the typed set/get helpers. The first use of that store migrates keys from an older store.
 * setMinimalVersion compares this build's dotted version with a required minimum and publishes the
 * result through isCurrentVersionOk, while restartApp combines reset, resetRN and a relaunch of
 * CallbackActivity.
 */
package com.fenneto.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.BV.LinearGradient.LinearGradientPackage;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.soloader.SoLoader;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonSyntaxException;
import com.mikepenz.iconics.Iconics;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.fenneto.app.data.di.ApplicationComponent;
import com.fenneto.app.data.di.DaggerApplicationComponent;
import com.fenneto.app.data.models.legacyapi.BaseModel;
import com.fenneto.app.data.providers.Theme;
import com.fenneto.app.data.services.RestService;
import com.fenneto.app.helpers.UWFont;
import com.fenneto.app.helpers.events.Platform;
import com.fenneto.app.reactnative.UWNativePackages.UWNavigatonPackage;
import com.fenneto.app.reactnative.UWNativePackages.UWRNPackage;
import com.fenneto.app.reactnative.UWNativePackages.UWTranslationsPackage;
import com.fenneto.app.reactnative.headless.UWHeadlessJSTaskService;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class Application extends MultiDexApplication implements HasActivityInjector, ReactApplication {

    /**
     * Set at the start of onCreate. Every static helper that reaches the context or the current
     * activity dereferences it, so none of them may run before onCreate.
     */
    private static Application mInstance;
    private FirebaseAnalytics mFirebaseAnalytics;
    private ApplicationComponent applicationComponent;
    /**
     * Written only by activityResumed and activityPaused.
     */
    private static boolean sActivityVisible;
    /**
     * Written by setActivity and read by getActivity; it holds whatever the caller last passed,
     * including null.
     */
    private Activity mActivity;
    /**
     * Opened lazily by initSharedPreferences on the first use of any preference helper.
     */
    private static SharedPreferences sSharedPrefs;
    /**
     * Starts true, so the version check passes until setMinimalVersion finds a minimum higher than
     * this build.
     */
    private static boolean sIsCurrentVersionOk = true;

    private String minimalVersion;
    /**
     * Numeric parts of the build's version name, parsed once on the first changed minimum and
     * reused afterwards.
     */
    private int[] currentVersionParts;
    private int[] minimalVersionParts;

    /**
     * Built during field initialization, before onCreate runs, with this application as the host's
     * context.
     */
    private final ReactNativeHost mReactNativeHost = createRnHost(this);

    @Inject
    DispatchingAndroidInjector<Activity> activityInjector;

    public ReactNativeHost createRnHost(Application app) {
        return new ReactNativeHost(app) {
            @Override
            public boolean getUseDeveloperSupport() {
                // Developer support is enabled only in debug builds.
                return BuildConfig.DEBUG;
            }

            @Override
            protected List<ReactPackage> getPackages() {
                // Starts from the autolinked package list and appends four packages registered by
                // hand.
                @SuppressWarnings("UnnecessaryLocalVariable") List<ReactPackage> packages = new PackageList(app).getPackages();
                packages.add(new LinearGradientPackage());
                packages.add(new UWNavigatonPackage());
                packages.add(new UWTranslationsPackage());
                packages.add(new UWRNPackage());
                return packages;
            }

            @Override
            protected String getJSMainModuleName() {
                // Name of the JS entry module that the bundler serves in developer mode.
                return "index";
            }
        };
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    private void loadReactNative() {
        // Native libraries have to be loaded before any React Native code runs.
        SoLoader.init(this, false);
        // Points the React Native development-server setting in the default preferences at the
        // host_name resource on port 8081, so debug builds connect to that host.
        PreferenceManager.getDefaultSharedPreferences(this)
                .edit().putString("debug_http_host", getApplicationContext().getResources().getString(R.string.host_name) + ":8081").apply();
        // The headless JS task service is started only while the process is in the foreground,
        // because newer Android versions can refuse to start a background service from the
        // background.
        boolean inForeground = isInForeground();
        if (inForeground) {
            Intent service = new Intent(getApplicationContext(), UWHeadlessJSTaskService.class);
            Bundle bundle = new Bundle();
            bundle.putString("foo", "bar");
            service.putExtras(bundle);
            startService(service);
        }
    }


    private boolean isInForeground() {
        // Scans running processes for one with this package's name and foreground importance. A
        // null manager or a null process list counts as not in the foreground.
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();

        if (processInfos == null) {
            return false;
        }

        final String packageName = getApplicationContext().getPackageName();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (processInfo.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate so static helpers such as getAppContext, which the
        // Firebase setup below uses, already work.
        mInstance = this;
        super.onCreate();

        loadReactNative();

        // Installs the default bus with the generated subscriber index. This has to happen before
        // anything calls EventBus.getDefault(), otherwise installation throws.
        EventBus.builder().addIndex(new EventBusIndex()).installDefaultEventBus();

        applicationComponent = DaggerApplicationComponent
                .builder()
                .application(this)
                .build();

        // Fills activityInjector, which activityInjector() hands to Dagger's Android injection for
        // each activity.
        applicationComponent.inject(this);

        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        AppEventsLogger.activateApp(this);

        FirebaseApp.initializeApp(Application.getAppContext());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Both platform handlers are marked ready only after their SDKs have been initialized
        // above.
        Platform.FIREBASE.getHandler().ready();
        Platform.FACEBOOK.getHandler().ready();

        // Crash collection is switched on explicitly only for non-debug builds; debug builds keep
        // the SDK default.
        if (!BuildConfig.DEBUG) {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        }

        // Images are decoded as ARGB_8888, fetched through an OkHttp downloader with a fixed
        // disk-cache size, and kept in an LRU memory cache.
        Picasso.Builder builder = new Picasso.Builder(this)
                .defaultBitmapConfig(Bitmap.Config.ARGB_8888)
                .downloader(new OkHttp3Downloader(this, 78643200L))
                .memoryCache(new LruCache(this));

        if (BuildConfig.DEBUG) {
            // In debug builds each failed image load is logged with its URI, or with "null" when
            // the URI is missing.
            builder.listener((picasso, uri, e) -> Log.e("IMAGELOAD", uri != null ? uri.toString() : "null", e));
        }

        Iconics.init(getApplicationContext());
        Iconics.registerFont(new UWFont());
        // Installing the singleton must come before any Picasso.get() call, because the library
        // throws if a singleton already exists.
        Picasso.setSingletonInstance(builder.build());

        // The stored theme is applied last, once every SDK is set up.
        this.reset();
    }

    public void reset() {
        // Maps the stored theme to AppCompat's default night mode: DAY forces light, NIGHT forces
        // dark and SYSTEM follows the device. Any other value leaves the current mode unchanged.
        switch (Theme.Companion.getTheme()) {
            case DAY:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case NIGHT:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case SYSTEM:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
            default:
                break;
        }
    }

    public void resetRN() {
        // Rebuilds the React context off the main thread, so the JS side reloads from scratch.
        getReactNativeHost().getReactInstanceManager().recreateReactContextInBackground();
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    public static Application getInstance() {
        return mInstance;
    }

    /**
     * Reapplies the theme, restarts the React context, then launches CallbackActivity. NEW_TASK is
     * required because the start comes from the application context, and CLEAR_TOP removes
     * activities above an existing CallbackActivity.
     */
    public static void restartApp() {
        Application.getInstance().reset();
        Application.getInstance().resetRN();
        Intent i = new Intent(Application.getAppContext(), CallbackActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Application.getAppContext().startActivity(i);

    }

    public static Context getAppContext() {
        return mInstance.getApplicationContext();
    }

    public static Activity getActivity() {
        return mInstance.mActivity;
    }

    public static void setActivity(final Activity mActivity) {
        mInstance.mActivity = mActivity;
    }

    /**
     * The removal is written asynchronously through apply; removing a missing key changes nothing.
     */
    public static void unset(String key) {
        initSharedPreferences();
        sSharedPrefs.edit().remove(key).apply();
    }

    @SuppressWarnings("deprecation")
    private static void initSharedPreferences() {
        if (sSharedPrefs == null) {
            sSharedPrefs = Application.getAppContext().getSharedPreferences("uw", Context.MODE_PRIVATE);
            //check if there are keys stored in the old Preferences and migrate them if so
            final SharedPreferences oldPrefs = Application.getAppContext().getSharedPreferences("com.fenneto.app.gcm", Context.MODE_PRIVATE);
            final Map<String, ?> oldPrefsMap = oldPrefs.getAll();
            if (oldPrefsMap.size() > 0) {
                SharedPreferences.Editor editor = sSharedPrefs.edit();
                SharedPreferences.Editor deleteEditor = oldPrefs.edit();
                String key;
                for (Map.Entry<String, ?> entry : oldPrefsMap.entrySet()) {
                    key = entry.getKey();
                    if (entry.getValue() instanceof Integer) {
                        editor.putInt(key, (Integer) entry.getValue());
                    } else if (entry.getValue() instanceof Boolean) {
                        editor.putBoolean(key, (Boolean) entry.getValue());
                    } else if (entry.getValue() instanceof Long) {
                        editor.putLong(key, (Long) entry.getValue());
                    } else if (entry.getValue() instanceof String) {
                        editor.putString(key, (String) entry.getValue());
                    } else if (entry.getValue() instanceof Float) {
                        editor.putFloat(key, (Float) entry.getValue());
                    } else if (entry.getValue() instanceof Set) {
                        //noinspection unchecked
                        editor.putStringSet(key, (Set<String>) entry.getValue());
                    }
                    deleteEditor.remove(key);
                }
                editor.apply();
                deleteEditor.apply();
            }
        }
    }

    public static void set(final String key, final Set<String> val) {
        initSharedPreferences();
        sSharedPrefs.edit().putStringSet(key, val).apply();
    }

    public static void set(final String key, final long val) {
        initSharedPreferences();
        sSharedPrefs.edit().putLong(key, val).apply();
    }

    public static void set(final String key, final int val) {
        initSharedPreferences();
        sSharedPrefs.edit().putInt(key, val).apply();
    }

    public static void set(final String key, final String val) {
        initSharedPreferences();
        sSharedPrefs.edit().putString(key, val).apply();
        // Changing the token or the locale resets RestService so its request headers are rebuilt
        // from the new value.
        if ("token".equals(key) || "locale".equals(key) || "token".equals(key)) {
            // We refresh the headers in the rest service
            RestService.reset();
        }
    }

    public static void set(final String key, final BaseModel o) {
        initSharedPreferences();
        String val = null;
        try {
            // If serialization throws, the stack trace is printed and null is written, which
            // SharedPreferences treats the same as removing the key.
            val = RestService.getDefaultGson().toJson(o);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sSharedPrefs.edit().putString(key, val).apply();
    }

    public static void set(final String key, final boolean val) {
        initSharedPreferences();
        sSharedPrefs.edit().putBoolean(key, val).apply();
    }

    public static void set(final String key, final Serializable val) {
        initSharedPreferences();
        // Unlike the BaseModel overload, a Gson failure here propagates to the caller.
        final String json = RestService.getDefaultGson().toJson(val);
        sSharedPrefs.edit().putString(key, json).apply();
    }

    @Nullable
    public static <T> T getModelObject(final String key, final Class<T> classType) {
        final String storedObject = getString(key);
        if (storedObject != null) {
            try {
                return RestService.getDefaultGson().fromJson(storedObject, classType);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                Log.i("USER_FAILED", "User couldn't be parsed");
            }
        }
        return null;
    }

    @Nullable
    public static String getString(final String key) {
        initSharedPreferences();
        return sSharedPrefs.getString(key, null);
    }

    @Nullable
    public static Set<String> getSet(final String key) {
        initSharedPreferences();
        // A missing key yields an empty set, and the returned copy can be changed without touching
        // the instance SharedPreferences holds.
        final Set<String> value = sSharedPrefs.getStringSet(key, new HashSet<>());
        // Create a new set because it says not to update values directly,
        // store them instead.
        return new HashSet<>(value);
    }

    /**
     * Missing keys read as 0 here, as 0 from getInt and as false from getBoolean. Use isSet to
     * tell a stored zero or false from an absent key.
     */
    public static long getLong(final String key) {
        initSharedPreferences();
        return sSharedPrefs.getLong(key, 0);
    }

    public static int getInt(final String key) {
        initSharedPreferences();
        return sSharedPrefs.getInt(key, 0);
    }

    public static boolean isSet(final String key) {
        initSharedPreferences();
        return sSharedPrefs.contains(key);
    }

    public static boolean getBoolean(final String key) {
        initSharedPreferences();
        return sSharedPrefs.getBoolean(key, false);
    }

    public static SharedPreferences getSharedPreferences() {
        initSharedPreferences();
        return sSharedPrefs;
    }

    /**
     * Reflects only the most recent activityResumed or activityPaused call; activities have to
     * invoke those from their own lifecycle callbacks.
     */
    public static boolean isActivityVisible() {
        return sActivityVisible;
    }

    public static void activityResumed() {
        sActivityVisible = true;
    }

    public static void activityPaused() {
        sActivityVisible = false;
    }

    public static boolean isCurrentVersionOk() {
        return sIsCurrentVersionOk;
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }

    /**
     * Does nothing when the same minimum is passed again, and a null argument throws. Each dotted
     * part must be an integer, otherwise Integer.valueOf throws NumberFormatException.
     */
    public void setMinimalVersion(String minVersion) {
        if (!minVersion.equals(minimalVersion)) {
            minimalVersion = minVersion;
            // The build version is parsed only once and kept in currentVersionParts.
            if (currentVersionParts == null) {
                String versionName = BuildConfig.VERSION_NAME;
                String[] versionParts = versionName.split("\\.");
                currentVersionParts = new int[versionParts.length];
                int i = 0;
                for (String part : versionParts) {
                    currentVersionParts[i++] = Integer.valueOf(part);
                }
            }

            String[] versionParts = minimalVersion.split("\\.");
            minimalVersionParts = new int[versionParts.length];
            int i = 0;
            for (String part : versionParts) {
                minimalVersionParts[i++] = Integer.valueOf(part);
            }
            i = 0;
            boolean ok = true;
            while (i < minimalVersionParts.length && i < currentVersionParts.length) {
                if (minimalVersionParts[i] > currentVersionParts[i]) {
                    ok = false;
                    break;
                }
                if (minimalVersionParts[i] < currentVersionParts[i]) {
                    break;
                }
                i += 1;
            }
            // Stored in a static field so isCurrentVersionOk can report it without an instance.
            sIsCurrentVersionOk = ok;
        }
    }

    public String getMinimalVersionString() {
        return minimalVersion;
    }

}
