/*
 * Opens an HTTP connection to the address with the shared user agent, reads the status and the
 * whole body, and returns them as an HttpResponse. agent is static and volatile and is set by
 * HttpClient.send, so every connection uses the value most recently stored by any thread.
 */
package com.ironsource.adqualitysdk.sdk.request;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

final class ResponseParser {
    static volatile String agent;

    static HttpResponse parse(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setRequestProperty("User-Agent", agent);
            int code = connection.getResponseCode();
            // Codes of 400 and above are read from the error stream. If getErrorStream returns
            // null the body is empty, so a 404 with no body gives an empty string, while a 200
            // reads the input stream.
            InputStream in = code >= HttpURLConnection.HTTP_BAD_REQUEST ? connection.getErrorStream() : connection.getInputStream();
            return new HttpResponse(code, in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } finally {
            // Runs in finally, so the connection is released even when reading throws.
            connection.disconnect();
        }
    }

    static String extract(HttpResponse response) {
        return response.body;
    }
}
