/*
 * Pairs an HTTP status code, wrapped in Status, with the response body text; ResponseParser builds
 * it and reads the body back through extract.
 */
package com.ironsource.adqualitysdk.sdk.request;

final class HttpResponse {
    private final Status status;
    final String body;

    HttpResponse(int code, String body) {
        status = new Status(code);
        this.body = body;
    }

    final Status getStatus() {
        return status;
    }

    static final class Status {
        private final int code;

        Status(int code) {
            this.code = code;
        }

        final int getCode() {
            return code;
        }
    }
}
