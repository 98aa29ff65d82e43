/*
 * Binds a callback to one url and one response, so the call can be passed on as a Runnable and
 * made later on whatever thread runs it.
 */
package com.ironsource.adqualitysdk.sdk.request;

final class ResponseDelivery implements Runnable {
    private final ResponseCallback callback;
    private final String url;
    private final String response;

    ResponseDelivery(ResponseCallback callback, String url, String response) {
        this.callback = callback;
        this.url = url;
        this.response = response;
    }

    @Override
    public final void run() {
        callback.onResponse(url, response);
    }
}
