/*
 * Runs the subclass's run() after a delay, but only while the caller is still reachable. The
 * caller is held through a WeakReference, so pending messages do not keep it in memory.
 */
package com.fenneto.app.helpers;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class UWHandler extends Handler {
    private final WeakReference<Object> mCaller;

    protected UWHandler(Object caller) {
        mCaller = new WeakReference<>(caller);
    }

    public abstract void run();

    @Override
    public void handleMessage(Message msg) {
        if (mCaller.get() != null) {
            run();
        }
    }

    public void runDelayed(int ms) {
        // Each call queues another message with code 0, so two calls run run() twice;
        // cancelDelayed removes every pending one.
        sendEmptyMessageDelayed(0, ms);
    }

    public void cancelDelayed() {
        removeMessages(0);
    }
}
