/*
 * Waits for the session's listeners to report ready, then unregisters itself and resends the
 * request through the requester reached via task.starter.
 */
package com.ironsource.adqualitysdk.sdk.request;

final class ReadyCallback implements SessionListener {
    private AdRequest request;
    private ResponseCallback callback;
    private RequestTask task;

    ReadyCallback(RequestTask task, AdRequest request, ResponseCallback callback) {
        this.task = task;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void onReady() {
        // Removing itself first keeps a later ready notification from sending the same request
        // twice.
        task.starter.requester.session.getListeners().remove(this);
        task.starter.requester.sendRequest(request, callback);
    }
}
