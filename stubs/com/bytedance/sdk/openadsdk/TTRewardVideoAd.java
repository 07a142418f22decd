// Stand-in for the TT ad SDK's rewarded video: showing it plays the callbacks of a viewer who
// watches to the end and closes it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        TTAdSdk.play("rewarded video", () -> listener.onAdShow(), () -> listener.onVideoComplete(),
                () -> listener.onRewardVerify(true, 1, "reward"), () -> listener.onAdClose());
    }
}
