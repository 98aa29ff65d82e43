/*
 * Holds an ad request's id and name, builds its url as id/name, and counts sends so that getPath
 * adds an attempt query once prepare has run. For example, id ad1 and name banner give ad1/banner,
 * then ad1/banner?attempt=1 after one prepare. Callers create instances only through
 * AdRequestParams.
 */
package com.ironsource.adqualitysdk.sdk.request;

public abstract class AdRequest {
    private final String id;
    private final String name;
    private int attempt;

    AdRequest(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getUrl() {
        return id + "/" + name;
    }

    // The url, with the attempt count once the request is sent again.
    public final String getPath() {
        return attempt == 0 ? getUrl() : getUrl() + "?attempt=" + attempt;
    }

    public final void prepare() {
        attempt++;
    }

    public static final class AdRequestParams extends AdRequest {
        public AdRequestParams(String id, String name) {
            super(id, name);
        }
    }
}
