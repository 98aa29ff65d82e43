package com.ironsource.adqualitysdk.sdk.request;

final class ReadyCallback implements SessionListener {
    private AdRequest request;
    private ResponseCallback callback;
    private RequestTask outer;

    ReadyCallback(RequestTask task, AdRequest request, ResponseCallback callback) {
        outer = task;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void onReady() {
        outer.outer.requester.session.getListeners().remove(this);
        outer.outer.requester.sendRequest(request, callback);
    }
}
