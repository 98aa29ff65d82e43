/*
 * Static fields and a lock object, with no behaviour defined in this class.
 */
package com.ironsource.adqualitysdk.sdk.request;

final class ByteCipher {
    static final Object lock = new Object();
    static int position;
    static int counter;
    static byte key;
    static char current;
    static char previous;
}
