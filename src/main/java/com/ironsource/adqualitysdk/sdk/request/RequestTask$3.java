package com.ironsource.adqualitysdk.sdk.request;

final class RequestTask$3 implements Runnable {
    private final ResponseCallback callback;
    private final String url;
    private final String response;

    RequestTask$3(ResponseCallback callback, String url, String response) {
        this.callback = callback;
        this.url = url;
        this.response = response;
    }

    @Override
    public final void run() {
        callback.onResponse(url, response);
    }
}
