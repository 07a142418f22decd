// Stand-in for the KS ad SDK's request manager interface; KsAdSDK.getAdManager() implements it.
package com.kwad.sdk.export.i;

import android.support.annotation.Nullable;

import com.kwad.sdk.protocol.model.AdScene;

import java.util.List;

public interface IAdRequestManager {
    interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList);
    }

    void loadRewardVideoAd(AdScene scene, RewardVideoAdListener listener);
}
