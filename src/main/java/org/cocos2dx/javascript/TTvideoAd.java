/*
 * Manages a queue of preloaded reward-video ads and plays one on demand, telling JavaScript on the
 * GL thread whether the user earned the reward. initVedioAd requests one ad with the configured
 * code id. Each loaded ad is queued, shown at once if a show is pending, and followed by another
 * request while fewer than three are queued. showTTVideoAd sets isShow and either plays the oldest
 * queued ad on the UI thread or starts a load that will play it. isShow is cleared when an ad
 * appears, and load errors call videoFail only while it is set.
 */
package org.cocos2dx.javascript;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.LinkedList;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class TTvideoAd {

    public static boolean isShow = false;

    public static LinkedList<TTRewardVideoAd> ttRewardVideo = new LinkedList<>();

    public static void initVedioAd() {
        AdSlot.Builder builder = new AdSlot.Builder();

        String spotId = nativeTool.getVideoAdId("toutiao_v");
        // An empty configured id falls back to a fixed code id.
        if (spotId.equals("")) {
            spotId = "YOUR_TT_CODE_ID";
        }
        builder.setCodeId(spotId);
        builder.setUserID("345");

        TTAdSdk.getAdManager().createAdNative(AppActivity.getContext())
                .loadRewardVideoAd(builder.build(), new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                        // Starting from an empty queue with no pending show: load 1 gives size 1
                        // and requests again, load 2 gives size 2 and requests again, and load 3
                        // gives size 3 and stops.
                        ttRewardVideo.add(ttRewardVideoAd);
                        // When a show is pending, showTTVideoAd removes an ad straight away, so
                        // the queue can stay below three and loading goes on.
                        if (isShow) {
                            showTTVideoAd();
                        }
                        if (ttRewardVideo.size() < 3) {
                            initVedioAd();
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (!isShow) {
                            return;
                        }
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(
                                        "cc.advertTool.videoFail();");
                            }
                        });
                    }

                    @Override
                    public void onRewardVideoCached() {

                    }
                });
    }

    public static void showTTVideoAd() {
        isShow = true;
        if (ttRewardVideo.size() <= 0) {
            initVedioAd();
            return;
        }
        TTRewardVideoAd video = ttRewardVideo.removeFirst();
        video.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            // Reward state for this ad only, taken from the SDK's verification result, which can
            // be false.
            private boolean rewarded = false;

            @Override
            public void onAdClose() {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(rewarded
                                ? "cc.advertTool.videoSuccess();" : "cc.advertTool.videoFail();");
                    }
                });
                // Each close starts one more load to replace the ad just played.
                initVedioAd();
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {
                // A playback error reports failure but requests no replacement ad.
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(
                                "cc.advertTool.videoFail();");
                    }
                });
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                rewarded = rewardVerify;
            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onAdShow() {
                // Clearing the flag here keeps later load errors from being reported as failures
                // of a show that already started.
                isShow = false;
            }

            @Override
            public void onAdVideoBarClick() {

            }
        });
        ((Activity) AppActivity.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                video.showRewardVideoAd((Activity) AppActivity.getContext());
            }
        });
    }

}
