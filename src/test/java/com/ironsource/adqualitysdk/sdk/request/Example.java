/*
 * Shows how a caller uses the SDK. It starts AppState with an agent, builds a requester against
 * the base url in the example.key system property, marks the session ready, and loads two ads with
 * a callback that prints the url and response. Each load's return value is printed at once. After
 * a two-second sleep the main looper is idled, so anything posted to the main thread runs before
 * the test ends.
 */
package com.ironsource.adqualitysdk.sdk.request;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

// The caller's part, run by name (see README) against the server's stand-in at -Dexample.key.
@RunWith(RobolectricTestRunner.class)
public final class Example {
    @Test
    public void run() throws Exception {
        // Sends Robolectric log output to standard out, so logged failures show up beside the
        // printed lines.
        ShadowLog.stream = System.out;
        Session session = new Session();
        AppState.get().start("example-agent/1.0");
        AdRequester requester = new AdRequester(RuntimeEnvironment.getApplication(), session, System.getProperty("example.key"));
        session.getListeners().ready();
        ResponseCallback callback = (url, response) -> System.out.println("callback: " + url + " -> " + response);
        System.out.println("load ad1/banner returned " + requester.load("ad1", "banner", callback));
        System.out.println("load ad9/video returned " + requester.load("ad9", "video", callback));
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
