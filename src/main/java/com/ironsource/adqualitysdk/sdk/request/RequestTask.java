/*
 * Processes a response address for an AdRequest on a background thread and either stores and
 * delivers the result, waits for the session, or retries. doInBackground unpacks four positional
 * arguments and logs any exception. processResponse defers through ReadyCallback whenever the
 * session's listeners are not ready; on HTTP 200 it extracts and transforms the body, checks it
 * against a charset, stores it under the URL and posts a ResponseDelivery to the main thread. On
 * 403 or 404 it retries through the requester when the address contains a decoded substring.
 * decodeChars and decodeBytes build the constant strings from static state under their own locks.
 */
package com.ironsource.adqualitysdk.sdk.request;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.net.HttpURLConnection;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The task's result is unused; doInBackground always returns null.
 */
final class RequestTask extends AsyncTask<Object, Object, Object> {
    final RequestStarter starter;

    RequestTask(RequestStarter starter) {
        this.starter = starter;
    }

    @Override
    protected final Object doInBackground(Object... objArr) {
        try {
            // Arguments must arrive as address, AdRequest, URL and callback; a wrong type or a
            // short array throws, and the exception is caught and logged.
            processResponse((String) objArr[0], (AdRequest) objArr[1], (String) objArr[2], (ResponseCallback) objArr[3]);
        } catch (Exception e) {
            Logger.log(decodeChars(-1 - (byte) KeyEvent.getModifierMetaStateMask(), (char) TextUtils.indexOf("", ""), "", "", "\0\0\0\0").intern(), decodeBytes((byte) TextUtils.getOffsetBefore("", 0), (short) Color.alpha(0), 733796376 - (ViewConfiguration.getFadingEdgeLength() >> 16), ExpandableListView.getPackedPositionChild(0L) + 29, (android.os.Process.getThreadPriority(0) + 20 >> 6) - 1348371956).intern(), e, false);
        }
        return null;
    }

    private void processResponse(String address, AdRequest request, String url, ResponseCallback callback) {
        // ReadyCallback later calls sendRequest, so the whole request is issued again rather than
        // this response being reused.
        if (!starter.requester.session.getListeners().isReady()) {
            waitForSession(request, callback); return;
        }
        try {
            HttpResponse response = ResponseParser.parse(address);
            // A null response or a non-200 status goes to the later branches.
            if (response != null && response.getStatus().getCode() == HttpURLConnection.HTTP_OK) {
                String parseResponse = parseResponse(ResponseParser.extract(response));
                float maxVolume = AudioTrack.getMaxVolume();
                // A result the decoded charset cannot encode is logged with the address and
                // dropped: nothing is stored and the callback is not called.
                if(!Charset.forName(decodeChars(KeyEvent.getMaxKeyCode()>>16,(char)(1-(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)),"","","\0\0\0\0").intern()).newEncoder().canEncode(parseResponse)){
                    Logger.log(decodeChars(TextUtils.getOffsetBefore("",0),(char)(ViewConfiguration.getScrollBarFadeDuration()>>16),"","","\0\0\0\0").intern(),decodeChars(TextUtils.indexOf("",""),(char)(-1-TextUtils.indexOf("",'0')),"","","\0\0\0\0").intern()+address+decodeChars(-538280572-(ViewConfiguration.getLongPressTimeout()>>16),(char)(-1-TextUtils.indexOf("",'0',0)),"","","\0\0\0\0").intern(),null,false); return;
                }
                // An empty result is neither stored nor delivered, so the callback never runs.
                if (!TextUtils.isEmpty(parseResponse)) {
                    // Stored under the URL before the delivery is posted to the main thread.
                    starter.requester.connection.store(url, parseResponse);
                    MainThread.post(new ResponseDelivery(callback, url, parseResponse));
                }
            } else if (!starter.requester.session.getListeners().isReady()) {
                waitForSession(request, callback);
            } else if (response.getStatus().getCode() == HttpURLConnection.HTTP_FORBIDDEN || response.getStatus().getCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                // Sends the request again only when the address contains the decoded part.
                if (address.contains(decodeBytes((byte) (android.os.Process.myTid() >> 22), (short) KeyEvent.keyCodeFromString(""), 733796408 - Long.signum(ExpandableListView.getPackedPositionForGroup(0)), -1 - KeyEvent.getDeadChar(0, 0), (ViewConfiguration.getJumpTapTimeout() >> 16) - 1348371924).intern())) {
                    // request() goes through the full ready check again, so the retry may be
                    // queued; its fetch result is discarded.
                    request.prepare(); starter.requester.request(request, callback);
                }
            }
        } catch (Exception e) {
            // Parse or JSON failures also wait for the session if it is not ready; otherwise they
            // are logged with the address.
            if (!starter.requester.session.getListeners().isReady()) waitForSession(request, callback); else Logger.log(decodeChars(View.MeasureSpec.makeMeasureSpec(0,0),(char)(-1-TextUtils.indexOf("",'0')),"","","\0\0\0\0").intern(),decodeChars((ViewConfiguration.getJumpTapTimeout()>>16)-22503712,(char)(-1-TextUtils.indexOf("",'0',0)),"","","\0\0\0\0").intern()+address, e, false);
        }
    }

    /**
     * Throws JSONException when the body is not a JSON object, which processResponse catches.
     * optString returns an empty string for an absent field, so the raw body is returned
     * unchanged; otherwise UrlFactory.create builds the result from that field,
     * AdRequester.defaultTag and two more fields.
     */
    private static String parseResponse(String str) throws JSONException {
        JSONObject jSONObject = new JSONObject(str);
        String optString = jSONObject.optString(decodeChars(-1214686346-Long.signum(android.os.Process.getElapsedCpuTime()),(char)((ViewConfiguration.getJumpTapTimeout()>>16)+38145),"","","\0\0\0\0").intern());
        if (TextUtils.isEmpty(optString)) {
            return str;
        }
        float scrollFriction = ViewConfiguration.getScrollFriction();
        return UrlFactory.create(optString, AdRequester.defaultTag, jSONObject.optString(decodeChars(ViewConfiguration.getLongPressTimeout()>>16,(char)(46360-View.MeasureSpec.getSize(0)),"","","\0\0\0\0").intern()),
                jSONObject.optString(decodeChars(ViewConfiguration.getScrollBarSize()>>8,(char)((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)+27183),"","","\0\0\0\0").intern()));
    }

    /**
     * Each call registers a new ReadyCallback, which removes itself in onReady.
     */
    private void waitForSession(AdRequest request, ResponseCallback callback) {
        starter.requester.session.getListeners().add(new ReadyCallback(this, request, callback));
    }

    private static long seedLong;
    private static byte[] byteTable;
    private static short[] shortTable;
    private static int seedInt;
    private static int offset;
    private static int keyA, stateCount;
    private static char seedChar;

    /**
     * str2 and str3 must be non-null and str3 must have at least four chars, since both feed
     * four-slot state arrays; Arrays.copyOf pads str2 with '\0'. The output has one char per char
     * of str.
     */
    private static String decodeChars(int i, char c, String str, String str2, String str3) {
        char[] c4 = str3 != null ? str3.toCharArray() : null;
        char[] c3 = str2 != null ? str2.toCharArray() : null;
        char[] c2 = str != null ? str.toCharArray() : null;
        String intern;
        synchronized(CharCipher.lock) {
            char[] cArr = java.util.Arrays.copyOf(c3, 4);
            c3 = c4.clone();
            cArr[0] = (char)(cArr[0]^c);
            c3[2] += (char)i;
            int length = c2.length;
            c4 = new char[length];
            for(CharCipher.index = 0;CharCipher.index < length; CharCipher.index++){
                int i2 = (CharCipher.index + 2) % 4;
                int i3 = (CharCipher.index + 3) % 4;
                // One multiply-with-carry step: value = (a * 32718 + carry) % 65535 and the new
                // carry is the quotient. For a = 3, carry = 5: 98159 gives value 32624 and carry
                // 1.
                CharCipher.temp = (char)((cArr[CharCipher.index%4]*32718+c3[i2])%65535);
                c3[i3] = (char)((cArr[i3]*32718+c3[i2])/65535);
                cArr[i3] = CharCipher.temp;
                // The long XOR is cut back to its low 16 bits by the char cast.
                c4[CharCipher.index] = (char)((c2[CharCipher.index]^cArr[i3])^seedLong^stateCount^seedChar);
            }
            intern = new String(c4);
        }
        return intern;
    }

    /**
     * Builds count chars: the first is firstChar + keyA, and each next one adds ((table entry +
     * shift) ^ xorKey) to the previous char. The table is read backward from start + seedInt.
     */
    private static String decodeBytes(byte xorKey, short shift, int start, int count, int firstChar) {
        String resultStr;
        synchronized(ByteCipher.lock) {
            StringBuilder sb = new StringBuilder();
            count += offset;
            // When count plus offset is -1, the length is read from the table at start + seedInt
            // instead, and fromTable shifts the read position by one.
            int fromTable = count == -1 ? 1 : 0;
            if(fromTable != 0) {
                // byteTable is used whenever it is non-null; shortTable is only the fallback.
                if(byteTable != null) {
                    count = (byte) (byteTable[start + seedInt] + offset);
                }
                else {
                    count = (short) (shortTable[start + seedInt] + offset);
                }
            }

            if(count > 0) {
                // With count 3 and fromTable 0, position is start + seedInt + 1, so entries base +
                // 1 and then base are read for chars two and three.
                ByteCipher.position = start + count - 2 + seedInt + fromTable;
                ByteCipher.key = xorKey;
                // The sum is cut to 16 bits by the char cast.
                ByteCipher.current = (char)((char)firstChar + keyA);
                sb.append(ByteCipher.current);
                ByteCipher.previous = ByteCipher.current;
                for(ByteCipher.counter = 1; ByteCipher.counter < count; ++ByteCipher.counter) {
                    if(byteTable != null) {
                        ByteCipher.current = (char) (ByteCipher.previous + ((byte) (byteTable[ByteCipher.position--] + shift) ^ ByteCipher.key));
                    }
                    else {
                        ByteCipher.current = (char) (ByteCipher.previous + ((short) (shortTable[ByteCipher.position--] + shift) ^ ByteCipher.key));
                    }

                    sb.append(ByteCipher.current);
                    ByteCipher.previous = ByteCipher.current;
                }
            }

            resultStr = sb.toString();
        }

        return resultStr;
    }

    static {
        // offset is added to count and seedInt to start to form table indexes in decodeBytes; keyA
        // shifts the first char and seedChar enters every char in decodeChars.
        byteTable = new byte[]{};
        offset = 5;
        seedInt = -733796376;
        keyA = 1348372025;
        seedChar = '\u1c05';
    }
}
