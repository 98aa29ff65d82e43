/*
 * Posts runnables to a handler on the main looper, so they run later on the main thread.
 */
package com.ironsource.adqualitysdk.sdk.request;

import android.os.Handler;
import android.os.Looper;

final class MainThread {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    static void post(Runnable runnable) {
        handler.post(runnable);
    }
}
