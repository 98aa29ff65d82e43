/*
 * Callback that Session.Listeners.ready calls once on each registered listener.
 */
package com.ironsource.adqualitysdk.sdk.request;

interface SessionListener {
    void onReady();
}
