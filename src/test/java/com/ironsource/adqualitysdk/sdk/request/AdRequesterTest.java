/*
 * Robolectric tests that run AdRequester against a local HttpServer on a free loopback port. The
 * server records each request's path and User-Agent header in a queue and answers 200 with a small
 * JSON body. Each test builds a requester on the server's base url and checks, through the queue
 * and ShadowLog, that a load waits for both AppState and the Session, sends the expected path and
 * agent, reads the cache, and logs failures with the full url. AppState stays ready once started,
 * so the later tests don't depend on each other's order.
 */
package com.ironsource.adqualitysdk.sdk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

// AppState is one per process and can't be made unready again: the test of the wait for it runs first.
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public final class AdRequesterTest {
    private static final String AGENT = "test-agent";
    /**
     * Filled on the server's handler thread and read with timed polls, so a null poll means no
     * request arrived within the wait.
     */
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private HttpServer server;
    private String key;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and the key is built from the port it chose.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("User-Agent"));
            byte[] body = "{\"ad\":1}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Base url ending in a slash; a load of ad1 and banner is expected at path /ad1/banner.
        key = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private AdRequester requester(Session session, String key) {
        return new AdRequester(RuntimeEnvironment.getApplication(), session, key);
    }

    /**
     * The session is already ready, so in these tests only AppState can hold a request back.
     */
    private static Session readySession() {
        Session session = new Session();
        session.getListeners().ready();
        return session;
    }

    @Test
    public void a_requestWaitsForAppState() throws Exception {
        AdRequester requester = requester(readySession(), key);
        requester.load("ad1", "banner", null);
        // No request within 300 ms shows that the load is held while AppState is not ready.
        assertNull(received.poll(300, TimeUnit.MILLISECONDS));
        // Reads the requester's private pendingTasks list to count the queued loads.
        Field pending = AdRequester.class.getDeclaredField("pendingTasks");
        pending.setAccessible(true);
        Thread start = new Thread(() -> AppState.get().start(AGENT));
        // While a request holds the requester, the init task waits before it takes the queue.
        synchronized (requester) {
            start.start();
            // Polls for up to 5 seconds until the start thread blocks on the requester's monitor,
            // which means its init task is running and waiting for this lock; the held load must
            // still be queued, so the count is 1.
            for (int i = 0; i < 500 && start.getState() != Thread.State.BLOCKED; i++) Thread.sleep(10);
            assertEquals(1, ((List<?>) pending.get(requester)).size());
        }
        // Once the lock is released, the init task drains the queue and the held load goes out
        // with the agent that start set.
        start.join();
        assertEquals("/ad1/banner " + AGENT, received.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void loadReturnsCachedResponse() throws Exception {
        AppState.get().start(AGENT);
        AdRequester requester = requester(readySession(), key);
        // An empty id or name gives null and sends nothing, which the empty queue below confirms.
        assertNull(requester.load("", "banner", null));
        assertNull(requester.load("ad1", "", null));
        assertNull(received.poll(300, TimeUnit.MILLISECONDS));
        // The first load of a new key returns null because nothing is cached yet.
        assertNull(requester.load("ad1", "banner", null));
        // Stores a response under the key the request uses, id/name without the base url, so the
        // next load returns it from the cache.
        requester.connection.store("ad1/banner", "{\"ad\":1}");
        assertEquals("{\"ad\":1}", requester.load("ad1", "banner", null));
    }

    @Test
    public void sendsGetWithAgentAndLogsHiddenCharset() throws Exception {
        AppState.get().start(AGENT);
        requester(readySession(), key).load("ad2", "video", null);
        assertEquals("/ad2/video " + AGENT, received.poll(5, TimeUnit.SECONDS));
        // A 200 reply stops at the hidden charset name, logged.
        awaitLog(java.nio.charset.IllegalCharsetNameException.class, key + "ad2/video");
    }

    @Test
    public void requestWaitsForSession() throws Exception {
        AppState.get().start(AGENT);
        Session session = new Session();
        requester(session, key).load("ad3", "native", null);
        // Waits up to 5 seconds for the requester's listener to appear in the session's list.
        for (int i = 0; i < 50 && session.getListeners().list.isEmpty(); i++) Thread.sleep(100);
        assertEquals(1, session.getListeners().list.size());
        assertNull(received.poll(300, TimeUnit.MILLISECONDS));
        session.getListeners().ready();
        // The listener removed itself during ready, which the copy-on-write list allows, and the
        // held request then goes out.
        assertTrue(session.getListeners().list.isEmpty());
        assertEquals("/ad3/native " + AGENT, received.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void failedRequestIsLogged() throws Exception {
        AppState.get().start(AGENT);
        int port;
        // Binds a server socket and closes it again to get a port where nothing listens, so the
        // load's connection is refused and logged.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        String closed = "http://127.0.0.1:" + port + "/";
        requester(readySession(), closed).load("ad4", "banner", null);
        awaitLog(java.net.ConnectException.class, closed + "ad4/banner");
    }

    /**
     * Polls ShadowLog up to 50 times, 100 ms apart, for an entry whose throwable has the given
     * type and whose message equals the full request url. If no entry matches, it fails and lists
     * every log entry.
     */
    private static void awaitLog(Class<?> error, String message) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (error.isInstance(item.throwable) && message.equals(item.msg)) return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("not logged: " + message + " " + ShadowLog.getLogs());
    }
}
