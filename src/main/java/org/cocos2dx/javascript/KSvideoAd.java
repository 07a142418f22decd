/*
 * Preloads up to three reward-video ads into a queue and plays the oldest when the game asks,
 * sending a success or fail call to the JavaScript side on the GL thread. initKSvideoAd requests
 * ads, queues the first of each returned list, and keeps requesting while fewer than three are
 * queued. showKSvideoAd marks a show as pending; with an empty queue it requests an ad, and the
 * load callback shows it. The pending flag is cleared when playback starts or errors, and load
 * failures report a fail only while a show is pending.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.kwad.sdk.protocol.model.AdScene;

import java.util.LinkedList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class KSvideoAd {

    public static boolean isShow = false;

    public static LinkedList<KsRewardVideoAd> ksRewardVideoAd = new LinkedList<>();

    public static void initKSvideoAd() {

        String spotId = nativeTool.getVideoAdId("kuaishou_v");
        if (spotId.equals("")) {
            spotId = "0000000000";
        }

        // The spot id must be decimal digits, since Long.parseLong throws NumberFormatException
        // otherwise.
        KsAdSDK.getAdManager().loadRewardVideoAd(new AdScene(Long.parseLong(spotId)), new IAdRequestManager.RewardVideoAdListener() {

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
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                // A null or empty result counts as a failure and is reported only if a show is
                // waiting; no retry request is made here.
                if (list == null || list.size() <= 0) {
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
                    return;

                } else {
                    // Only the first ad of each returned list is queued.
                    ksRewardVideoAd.add(list.get(0));
                    if (isShow) {
                        showKSvideoAd();
                    }
                    if (ksRewardVideoAd.size() < 3) {
                        initKSvideoAd();
                    }
                }
            }
        });

    }

    public static void showKSvideoAd() {
        isShow = true;
        if (ksRewardVideoAd.size() <= 0) {
            initKSvideoAd();
            return;
        }
        // Each ad gets a new listener with its own rewarded flag, so a reward from one ad never
        // carries over to the next.
        final KsRewardVideoAd video = ksRewardVideoAd.removeFirst();

        video.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            private boolean rewarded = false;

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onPageDismiss() {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Closing the page reports success only if onRewardVerify fired, and the
                        // following line requests a replacement ad.
                        Cocos2dxJavascriptJavaBridge.evalString(rewarded
                                ? "cc.advertTool.videoSuccess();" : "cc.advertTool.videoFail();");
                    }
                });
                initKSvideoAd();
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                // Clears the pending flag so that later load errors are not also reported as
                // failures for this request.
                isShow = false;
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(
                                "cc.advertTool.videoFail();");
                    }
                });
            }

            @Override
            public void onVideoPlayEnd() {
            }

            @Override
            public void onVideoPlayStart() {
                isShow = false;
            }

            @Override
            public void onRewardVerify() {
                rewarded = true;
            }
        });
        ((Activity) AppActivity.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the Activity's UI thread so the ad is shown there, whichever thread
                // called showKSvideoAd.
                video.showRewardVideoAd((Activity) AppActivity.getContext(), null);
            }
        });
    }

}
