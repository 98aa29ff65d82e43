/*
 * Holds a static lock object, an index and a char, with no behaviour here.
 */
package com.ironsource.adqualitysdk.sdk.request;

final class CharCipher {
    static final Object lock = new Object();
    static int index;
    static char temp;
}
