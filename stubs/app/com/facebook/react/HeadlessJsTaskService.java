// Stand-in for React Native (com.facebook.react): a service that would run a headless JS task; no JS runs, so it stops at once.
package com.facebook.react;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.facebook.react.jstasks.HeadlessJsTaskConfig;

public abstract class HeadlessJsTaskService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        getTaskConfig(intent);
        stopSelf(startId);
        // Even with a task config; React Native then returns START_REDELIVER_INTENT instead.
        return START_NOT_STICKY;
    }

    protected abstract HeadlessJsTaskConfig getTaskConfig(Intent intent);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
