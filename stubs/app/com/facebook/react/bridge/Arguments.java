// Stand-in for React Native (com.facebook.react): makes JS arguments; no JS reads them here.
package com.facebook.react.bridge;

import android.os.Bundle;

public final class Arguments {
    private Arguments() {}

    public static WritableMap fromBundle(Bundle bundle) {
        return new WritableMap() {};
    }
}
