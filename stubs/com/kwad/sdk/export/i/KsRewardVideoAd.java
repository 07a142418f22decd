// Stand-in for the KS ad SDK's rewarded video: showing it posts, on the main looper, the callbacks
// of a viewer who watches to the end and closes the page, then logs that it played.
package com.kwad.sdk.export.i;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class KsRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }

    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, Object videoPlayConfig) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> listener.onVideoPlayStart());
        handler.post(() -> listener.onVideoPlayEnd());
        handler.post(() -> listener.onRewardVerify());
        handler.post(() -> listener.onPageDismiss());
        handler.post(() -> Log.i("KsAdSDK", "rewarded video played"));
    }
}
