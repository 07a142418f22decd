// Stand-in for the KS ad SDK's entry point: no init, no network. A load answers on the main looper
// after LOAD_MILLIS with one ad, or with onError for a posId that is not positive.
package com.kwad.sdk;

import android.os.Handler;
import android.os.Looper;

import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsRewardVideoAd;

import java.util.Collections;

public class KsAdSDK {
    static final long LOAD_MILLIS = 500;

    public static IAdRequestManager getAdManager() {
        return (scene, listener) -> new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (scene.posId > 0) {
                listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd()));
            } else {
                listener.onError(40003, "posId refused: " + scene.posId);
            }
        }, LOAD_MILLIS);
    }
}
