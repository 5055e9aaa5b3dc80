// Stand-in for the ads SDK's AdRequest (no ads SDK is served here): an empty request made by its Builder.
package com.google.android.gms.ads;

public final class AdRequest {

    /** The error code an ad load reports when no ad is available. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
