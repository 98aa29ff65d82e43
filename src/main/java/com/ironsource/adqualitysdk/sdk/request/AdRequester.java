/*
 * Sends ad requests at once when AppState reports ready, and otherwise queues them in pendingTasks
 * until an init task registered in the constructor drains the queue. request() always returns the
 * result of HttpClient.fetch for the request URL, whether the send happened now or was deferred.
 * sendRequest joins the key, a decoded string and the request path, then passes them with the URL,
 * the app agent and a RequestStarter to HttpClient.send. The decoded constants come from
 * decodeString, which needs seedKey set first in the static block.
 */
package com.ironsource.adqualitysdk.sdk.request;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

public final class AdRequester {
    /**
     * Guarded by this instance's lock: it is only read or changed inside synchronized blocks on
     * the requester.
     */
    private List<Runnable> pendingTasks = new ArrayList<>();
    private String key;
    /**
     * Package-visible so RequestTask and ReadyCallback can reach the client and session through
     * starter.requester.
     */
    HttpClient connection;
    Session session;

    public AdRequester(Context context, Session session, String str) {
        connection = new HttpClient(context, decodeString("", -ExpandableListView.getPackedPositionChild(0L)).intern(), decodeString("", 1 - KeyEvent.keyCodeFromString("")).intern());
        this.session = session;
        key = str;
        final AdRequester requester = this;
        // Runs the requests queued before the app state was ready.
        AppState.get().addInitTask(new Task() {
            @Override
            public final void run() {
                List<Runnable> _pendingTasks;
                // The list is copied and cleared under the lock, and the copy runs outside it, so
                // queued sends don't hold the lock and a runnable that queues again doesn't change
                // the list being iterated.
                synchronized (requester) {
                    _pendingTasks = new ArrayList<>(requester.pendingTasks);
                    requester.pendingTasks.clear();
                }
                for (Runnable runnable : _pendingTasks) runnable.run();
            }
        });
    }

    private synchronized String getKey() {
        return key;
    }

    public final String load(String str, String str2, ResponseCallback callback) {
        return request(new AdRequest.AdRequestParams(str, str2), callback);
    }

    public final String request(final AdRequest request, final ResponseCallback callback) {
        // TextUtils.isEmpty also treats null as empty, so a missing id or name returns null with
        // nothing queued, sent or fetched.
        if (TextUtils.isEmpty(request.getId()) || TextUtils.isEmpty(request.getName())) return null;
        String url = request.getUrl();
        boolean requesterReady = false;
        // The ready check and the enqueue share one lock with the drain in the init task, so a
        // request added here is not lost between them.
        synchronized (this) {
            if (AppState.get().isReady()) requesterReady = true; else pendingTasks.add(new PendingAction() {
                @Override
                public final void run() {
                    sendRequest(request, callback);
                }
            });
        }
        // Sent outside the lock so the network dispatch never runs while holding the requester
        // lock.
        if (requesterReady) sendRequest(request, callback);
        // The fetch runs even when the send was only queued, so callers get a result immediately.
        return connection.fetch(url);
    }

    /**
     * Called from request, from queued actions and from ReadyCallback once the session is ready.
     */
    final void sendRequest(AdRequest request, ResponseCallback callback) {
        String path = request.getPath();
        // The key is read through the synchronized getter.
        String str = getKey() + decodeString("", 1 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern() + path;
        String url = request.getUrl();
        connection.send(url, AppState.get().getAgent(), new RequestStarter(this, str, request, url, callback));
    }

    private static long seedKey;
    static String defaultTag;

    // Decodes an obfuscated string constant.
    private static String decodeString(String str, int i) {
        char[] c = null;
        if (str != null) c = str.toCharArray();
        char[] cArr = c;
        String intern;
        // StringDecoder.index and tmp are shared static loop state, so the lock serializes all
        // callers.
        synchronized (StringDecoder.lock) {
            cArr = StringDecoder.decode(seedKey, cArr, i);
            StringDecoder.index = 4;
            while (StringDecoder.index < cArr.length) {
                StringDecoder.tmp = StringDecoder.index - 4;
                // Each char from index 4 on is XORed with one of the first four chars (index % 4)
                // and with (index - 4) * seedKey cut to an int.
                cArr[StringDecoder.index] = (char) (((int) ((((long) StringDecoder.tmp) * seedKey) ^ ((long) (cArr[StringDecoder.index] ^ cArr[StringDecoder.index % 4])))) ^ 0);
                StringDecoder.index++;
            }
            // The first four chars only serve as the key prefix and are dropped from the result.
            intern = new String(cArr, 4, cArr.length - 4);
        }
        return intern;
    }

    static {
        // Must run before defaultTag is decoded, since decodeString reads seedKey.
        initSeedKey();
        defaultTag = decodeString("",1-Gravity.getAbsoluteGravity(0,0)).intern();
    }

    static void initSeedKey() {
        seedKey = 3370394047997589137L;
    }
}
