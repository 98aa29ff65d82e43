/*
 * Receives a finished request's url and its response text; ResponseDelivery makes this call.
 */
package com.ironsource.adqualitysdk.sdk.request;

public interface ResponseCallback {
    void onResponse(String url, String response);
}
