package com.fenneto.app.reactnative.headless;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.facebook.react.HeadlessJsTaskService;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.jstasks.HeadlessJsTaskConfig;

/***** Runs the bundle's headless task; Application starts it while the app is in the foreground */
public class UWHeadlessJSTaskService extends HeadlessJsTaskService {

    @Override
    protected @Nullable HeadlessJsTaskConfig getTaskConfig(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return null;
        }
        return new HeadlessJsTaskConfig("UWHeadlessJSTask", Arguments.fromBundle(extras), 5000, true);
    }
}
