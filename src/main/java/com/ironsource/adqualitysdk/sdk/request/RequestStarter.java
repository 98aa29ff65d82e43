/*
 * Captures the requester, address, request, url and callback for one send, so HttpClient.send can
 * run the work later. Each run creates a new RequestTask and passes the other four values to its
 * execute.
 */
package com.ironsource.adqualitysdk.sdk.request;

final class RequestStarter implements Runnable {
    final AdRequester requester;
    private final String address;
    private final AdRequest request;
    private final String url;
    private final ResponseCallback callback;

    RequestStarter(AdRequester requester, String address, AdRequest request, String url, ResponseCallback callback) {
        this.requester = requester;
        this.address = address;
        this.request = request;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void run() {
        new RequestTask(this).execute(address, request, url, callback);
    }
}
