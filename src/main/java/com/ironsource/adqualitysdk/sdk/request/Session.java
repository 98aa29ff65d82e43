/*
 * Holds the listener registry that gates work until the SDK's session is ready. The copy-on-write
 * list makes ready loop over a snapshot: a listener may remove itself inside onReady without
 * breaking the loop, and a listener added during the loop waits for a later ready call.
 */
package com.ironsource.adqualitysdk.sdk.request;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Session {
    private final Listeners listeners = new Listeners();

    public final Listeners getListeners() {
        return listeners;
    }

    public static final class Listeners {
        final List<SessionListener> list = new CopyOnWriteArrayList<>();
        private volatile boolean ready;

        final void add(SessionListener listener) {
            list.add(listener);
        }

        final void remove(SessionListener listener) {
            list.remove(listener);
        }

        public final boolean isReady() {
            return ready;
        }

        // Called by the SDK once its session is ready; a listener may remove itself meanwhile.
        public final void ready() {
            // Set before notifying, so any isReady check made during the loop already returns
            // true.
            ready = true;
            for (SessionListener listener : list) listener.onReady();
        }
    }
}
