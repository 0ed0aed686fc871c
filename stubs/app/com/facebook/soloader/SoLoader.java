// Stand-in for SoLoader (com.facebook.soloader:soloader 0.8.2): the served AAR cannot init under Robolectric (no nativeLibraryDir, Os.readlink null); the app loads no native library itself.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    public static void init(Context context, boolean nativeExopackage) {
    }
}
