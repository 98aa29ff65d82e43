// Stand-in for the hidden-string cipher: it decodes nothing. It returns the given chars behind
// the four-char header that AdRequester.decodeString skips, so each hidden (empty) string stays empty.
package com.ironsource.adqualitysdk.sdk.request;

final class StringDecoder {
    static final Object lock = new Object();
    static int index;
    static int tmp;

    /**
     * The result depends only on chars: a new array four chars longer, with chars copied from
     * index 4 and the first four slots left as zero chars. For example, two chars give an array of
     * length six.
     */
    static char[] decode(long seed, char[] chars, int i) {
        char[] header = new char[4 + chars.length];
        System.arraycopy(chars, 0, header, 4, chars.length);
        return header;
    }
}
