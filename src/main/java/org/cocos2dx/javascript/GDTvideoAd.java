/*
 * Keeps a small pool of preloaded reward-video ads and plays one on request, reporting the outcome
 * to the game's JavaScript on the GL thread. initGDTvideoAd loads one ad, and each successful load
 * adds it to the pool and starts another load until the pool holds three. showGDTvideoAd sets
 * isShow and plays the oldest ad; if none is ready, it starts a load whose completion shows it.
 * isShow is cleared once an ad is displayed, and it decides whether load errors are reported as
 * failures.
 */
package org.cocos2dx.javascript;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.LinkedList;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class GDTvideoAd {

    public static boolean isShow = false;

    public static LinkedList<RewardVideoAD> GDTRewardVideo = new LinkedList<>();

    public static RewardVideoAD loadingRewardVideo = null;

    public static void initGDTvideoAd() {

        String spotId = nativeTool.getVideoAdId("tengxun_v");
        if (spotId.equals("")) {
            spotId = "YOUR_GDT_POS_ID";
        }

        // The one-element holder lets the listener refer to the ad object that this same
        // expression is constructing, which a plain local could not do.
        final RewardVideoAD[] loading = new RewardVideoAD[1];
        loadingRewardVideo = loading[0] = new RewardVideoAD(AppActivity.getContext(),
                spotId, new RewardVideoADListener() {
            private boolean rewarded = false;

            @Override
            public void onADLoad() {
                GDTRewardVideo.add(loading[0]);

                // A show requested while the pool was empty is fulfilled here once this load
                // arrives.
                if (isShow) {
                    showGDTvideoAd();
                }

                // Loads chain one after another: starting empty with no show pending, sizes 1 and
                // 2 each trigger another load, and size 3 stops the chain.
                if (GDTRewardVideo.size() < 3) {
                    System.out.println("加载广点通" + GDTRewardVideo.size());
                    initGDTvideoAd();
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {
                isShow = false;
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward() {
                rewarded = true;
            }

            @Override
            public void onADClick() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onADClose() {


                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success is sent only if onReward fired for this listener's ad before it
                        // closed.
                        Cocos2dxJavascriptJavaBridge.evalString(rewarded
                                ? "cc.advertTool.videoSuccess();" : "cc.advertTool.videoFail();");
                    }
                });

                // Refills the pool after each closed ad.
                initGDTvideoAd();
            }

            @Override
            public void onError(AdError adError) {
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
        });
        loadingRewardVideo.loadAD();
    }

    public static void showGDTvideoAd() {
        isShow = true;
        if (GDTRewardVideo.size() <= 0) {
            initGDTvideoAd();
            return;
        }
        RewardVideoAD videoAD = GDTRewardVideo.removeFirst();
        videoAD.showAD((Activity) AppActivity.getContext());

    }
}
