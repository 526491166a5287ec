// Stand-in for Google Mobile Ads' AdRequest and its Builder.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
    public AdRequest(Builder builder) {
    }

    public static final class Builder {
        public Builder addNetworkExtrasBundle(Bundle extras) {
            return this;
        }
    }
}
