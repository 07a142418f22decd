// Stand-in for the TT ad SDK's full-screen video: showing it plays the callbacks of a viewer who
// watches to the end and closes it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        TTAdSdk.play("full-screen video", () -> listener.onAdShow(), () -> listener.onVideoComplete(),
                () -> listener.onAdClose());
    }
}
