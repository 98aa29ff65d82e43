/*
 * Joins the parts with no separator, so create("a/", "b") gives "a/b".
 */
package com.ironsource.adqualitysdk.sdk.request;

final class UrlFactory {
    static String create(String... parts) {
        return String.join("", parts);
    }
}
