/*
 * Caches responses in private SharedPreferences, under the key prefix plus url. send stores the
 * agent in ResponseParser, where the next connection reads it, and then runs the RequestStarter on
 * the calling thread.
 */
package com.ironsource.adqualitysdk.sdk.request;

import android.content.Context;
import android.content.SharedPreferences;

final class HttpClient {
    private final SharedPreferences cache;
    private final String prefix;

    HttpClient(Context context, String name, String prefix) {
        cache = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.prefix = prefix;
    }

    final String fetch(String url) {
        return cache.getString(prefix + url, null);
    }

    final void store(String url, String response) {
        // apply writes to disk later, but fetch sees the new value at once in memory.
        cache.edit().putString(prefix + url, response).apply();
    }

    final void send(String url, String agent, RequestStarter task) {
        ResponseParser.agent = agent;
        task.run();
    }
}
