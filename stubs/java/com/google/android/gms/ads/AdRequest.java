/* Stand-in for the Google Mobile Ads SDK (not served here): no network, ads answer on the main looper. */
package com.google.android.gms.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    /** Stand-in only: answers a load later on the main looper, filled when an ad unit id is given. */
    public static void answer(String adUnitId, Runnable loaded, Runnable failed) {
        new Handler(Looper.getMainLooper()).post(() -> (adUnitId == null || adUnitId.isEmpty() ? failed : loaded).run());
    }

    public static class Builder {
        /**
         * Extras are ignored here, unlike the SDK.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
