/*
 * Writes the tag, message and throwable as an error-level Android log entry.
 */
package com.ironsource.adqualitysdk.sdk.request;

import android.util.Log;

final class Logger {
    static void log(String tag, String message, Throwable error, boolean report) {
        Log.e(tag, message, error);
    }
}
