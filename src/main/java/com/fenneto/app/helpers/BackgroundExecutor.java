/*
 * Runs Runnables off the main thread, either one at a time on a single shared thread or
 * concurrently on a fixed pool of five threads, or posts them to the main thread. The general
 * execute method wraps the work in a Runnable that can first wait for a delay and then run an
 * optional callback, either inline or posted to the main thread. The other methods are shortcuts
 * that fix particular combinations of these options.
 */
package com.fenneto.app.helpers;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BackgroundExecutor {

    private static final int THREAD_POOL_SIZE = 5;
    /**
     * Work sent here runs strictly in submission order, so the delay of one task also holds up
     * every task queued after it.
     */
    private static Executor mExecutor = Executors.newSingleThreadExecutor();
    private static Executor mPoolExecutor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
    private static Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static void execute(final Runnable runnable, final long delay, final boolean postToMainThread, final Runnable callbackRunnable, final long callbackRunnableDelay, final boolean executeRunnableOnMainThread, boolean useSingleThread) {
        // The wrapper's delay blocks whichever thread runs it. That includes the main thread when
        // postToMainThread is true.
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                tryWait(this, delay);
                runnable.run();
                if (callbackRunnable != null) {
                    if (executeRunnableOnMainThread) {
                        // Posting keeps the callback off the worker thread and uses
                        // callbackRunnableDelay as the Handler delay.
                        mMainHandler.postDelayed(callbackRunnable, callbackRunnableDelay);
                    } else {
                        tryWait(this, delay);
                        callbackRunnable.run();
                    }
                }
            }
        };

        if (postToMainThread) {
            mMainHandler.post(r);
        } else {
            Executor executor = useSingleThread ? mExecutor : mPoolExecutor;
            executor.execute(r);
        }
    }

    /**
     * A delay of zero skips waiting entirely. An interrupt ends the wait early; it is only logged,
     * and the caller continues with its work.
     */
    private static void tryWait(final Object lockObject, long delay) {
        if (delay != 0) {
            try {
                synchronized (lockObject) {
                    lockObject.wait(delay);
                }
            } catch (InterruptedException e) {
                Log.e(BackgroundExecutor.class.getSimpleName(), "Thread was interrupted while attempting to wait.", e);
            }
        }
    }

    public static void execute(Runnable runnable) {
        execute(runnable, 0, false, null, 0, false, true);
    }

    public static void execute(Runnable runnable, long delay) {
        execute(runnable, delay, false, null, 0, false, true);
    }

    /**
     * Runs the work on the pool, then posts the callback to the main thread with no delay.
     */
    public static void executeAndExecuteCallbackOnMainThread(Runnable runnable, Runnable callbackRunnable) {
        execute(runnable, 0, false, callbackRunnable, 0, true, false);
    }

    public static void executeParallel(Runnable runnable) {
        execute(runnable, 0, false, null, 0, false, false);
    }

    public static void executeParallel(Runnable runnable, long delay) {
        execute(runnable, delay, false, null, 0, false, false);
    }

    public static void executeOnMainthread(Runnable runnable, long delay) {
        // Uses the Handler's own delay instead of the wrapper, so the main thread is not blocked
        // while waiting.
        mMainHandler.postDelayed(runnable, delay);
    }

    public static void executeOnMainthread(Runnable runnable) {
        execute(runnable, 0, true, null, 0, false, false);
    }
}
