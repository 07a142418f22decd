/*
 * Wraps several ad SDKs (TTAdSdk, KsAdSDK, and the SplashAD and RewardVideoAD classes) behind
 * static entry points for splash, full-screen, banner, feed and rewarded video ads. The public
 * entry points without a "2" or "do" prefix post their work to the UI thread with runOnUiThread.
 * The matching showX2 or doShowX method builds the request, loads the ad, and shows or attaches it
 * once the SDK calls back. Most ad unit ids come from nativeTool.getVideoAdId with a per-placement
 * key and fall back to a built-in id when that returns an empty string. Banner and feed wrappers
 * are kept in static fields alongside the showBanner and showFeed flags, so close calls can remove
 * them and late renders can be dropped. Outcomes the game needs are sent back as cc.advertTool
 * calls evaluated on the GL thread.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.kwad.sdk.protocol.model.AdScene;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * All entry points are static except the three doShow methods. Each of those runs on a fresh
 * instance made by its static wrapper, so any instance state lives for one request only.
 */
public class adManager {
    /**
     * Chooses which of two fixed code ids showNativeAd2 requests; true picks the first. No method
     * here assigns it, so it keeps its initial value.
     */
    private static boolean isOnLine = true;
    /**
     * Set true by showBannerAd and false by closeBannerAd, both before any UI-thread work is
     * posted. The banner render callback reads it to decide whether a freshly rendered banner may
     * still be attached.
     */
    private static boolean showBanner= false;
    /**
     * Plays the same role as showBanner for the feed ad: showNativeAd sets it, closeNativeAd
     * clears it, and the feed render callback checks it before attaching.
     */
    private static boolean showFeed= false;

    /**
     * Only posts showFullScreenAd2 to the UI thread, so this can be called from a non-UI thread;
     * the load and show happen in the posted runnable.
     */
    public static void showFullScreenAd(){
        ((Activity)AppActivity.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showFullScreenAd2();
            }
        });
    }

    /**
     * Loads a full-screen video under the "toutiao_f" key and shows it as soon as it loads. Errors
     * and every interaction callback are ignored, so the game gets no result from this path.
     */
    public static void showFullScreenAd2(){

        AdSlot.Builder adSlotBuilder = new AdSlot.Builder();
        String codeId = nativeTool.getVideoAdId("toutiao_f");
        // An empty id from nativeTool means none is configured for this placement, so the built-in
        // default is requested instead; the same pattern repeats for each placement below.
        if(codeId.equals("")){
            codeId = "945405219";
        }
        // The builder is changed in place, so the value returned by build() at the end of this
        // chain is not kept. The slot passed to loadFullScreenVideoAd is built again from the same
        // builder at that call.
        adSlotBuilder.setCodeId(codeId)
                        //模板广告需要设置期望个性化模板广告的大小,单位dp
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500,500)
                .setImageAcceptedSize(1080,1920)
                .setOrientation(1)
                .build();

        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(AppActivity.getContext());


        // onFullScreenVideoAdLoad shows the ad right away, without waiting for
        // onFullScreenVideoCached.
        mTTAdNative.loadFullScreenVideoAd(adSlotBuilder.build(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
            }
            @Override
            public void onFullScreenVideoCached() {
            }
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                System.out.println("加载成功");
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }
                    @Override
                    public void onAdVideoBarClick() {
                    }
                    @Override
                    public void onAdClose() {
                    }
                    @Override
                    public void onVideoComplete() {
                    }
                    @Override
                    public void onSkippedVideo() {

                    }
                });
                ad.showFullScreenVideoAd((Activity) AppActivity.getContext());
            }
        });
    }

    /**
     * Posts showSplashAd2 to the UI thread, because that method adds views to the activity.
     */
    public static void showSplashAd(){
        ((Activity)AppActivity.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showSplashAd2();
            }
        });
    }

    /**
     * Loads a splash ad under the "toutiao_s" key, lays its view over the whole screen, and
     * removes it when the ad is skipped or its countdown ends. On error or timeout nothing is
     * added, so nothing needs removing.
     */
    public static void showSplashAd2(){

        AdSlot.Builder adSlotBuilder = new AdSlot.Builder();

        String codeId = nativeTool.getVideoAdId("toutiao_s");
        if(codeId.equals("")){
            codeId = "887377861";
        }

        adSlotBuilder.setCodeId(codeId);

        adSlotBuilder.setSupportDeepLink(true);
        //期望图片的宽高
        adSlotBuilder.setImageAcceptedSize(1080, 1920);

        AdSlot adSlot = adSlotBuilder.build();


        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(AppActivity.getContext());

        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onTimeout() {

            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                // The splash view goes on top of the existing content through addContentView with
                // MATCH_PARENT in both directions. It stays there until one of the two removal
                // callbacks below fires.
                View adView = ttSplashAd.getSplashView();
                ((Activity)AppActivity.getContext()).addContentView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                // The listener is set after the view is added, so skip and time-over can always
                // find a parent to remove the view from.
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        //广告被点击
                    }
                    @Override
                    public void onAdShow(View view, int type) {
                        //广告展示
                    }
                    // The parent is looked up at callback time rather than stored, since
                    // addContentView chooses the container.
                    @Override
                    public void onAdSkip() {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                        //广告跳过
                    }
                    @Override
                    public void onAdTimeOver() {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                        //广告倒计时结束
                    }
                });

            }
        }, 5000);

    }

    /**
     * Posts showGDTSplashAd2 to the UI thread, where the container layout is created and added.
     */
    public static void showGDTSplashAd(){
        ((Activity)AppActivity.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showGDTSplashAd2();
            }
        });
    }

    /**
     * Shows a SplashAD under the "tengxun_s" key inside a new RelativeLayout appended to the
     * activity's content frame. onADDismissed removes that layout again, and the other callbacks
     * leave the screen as it is.
     */
    public static void showGDTSplashAd2(){

        String codeId = nativeTool.getVideoAdId("tengxun_s");
        if(codeId.equals("")){
            codeId = "6051528323271120";
        }

        // Both views are final because the anonymous listener reads them in onADDismissed to undo
        // the addView below.
        final ViewGroup contentView = ((Activity)AppActivity.getContext()).findViewById(android.R.id.content);
        final RelativeLayout layout = new RelativeLayout(AppActivity.getContext());

        // The 5000 argument is passed straight to the SplashAD constructor together with the
        // activity, id and listener.
        SplashAD splashAD = new SplashAD((Activity)AppActivity.getContext(), codeId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                contentView.removeView(layout);
            }

            @Override
            public void onNoAD(AdError adError) {

            }

            @Override
            public void onADPresent() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADTick(long millisUntilFinished) {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADLoaded(long expireTimestamp) {

            }
        }, 5000);


        // The container is put into the content frame before showAd receives it, so the splash
        // renders into a view that is already on screen.
        contentView.addView(layout);
        splashAD.showAd(layout);

    }

    public static void showBannerAd(){
        // The flag is raised on the calling thread before the load is posted. A closeBannerAd that
        // runs before the render finishes lowers it again, and the render callback then skips
        // attaching.
        showBanner = true;
        ((Activity)AppActivity.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showBannerAd2();
            }
        });
    }

    /**
     * Requests one banner express ad under the "toutiao_b" key, renders it, and on success docks
     * it full-width at the bottom of the screen, replacing any banner already shown.
     */
    public static void showBannerAd2(){

        AdSlot.Builder adSlotBuilder = new AdSlot.Builder();

        String codeId = nativeTool.getVideoAdId("toutiao_b");
        if(codeId.equals("")){
            codeId = "945464880";
        }

        adSlotBuilder.setCodeId(codeId);

        adSlotBuilder.setSupportDeepLink(true);
        //期望模板广告view的size,单位dp
        adSlotBuilder.setExpressViewAcceptedSize(600f, 0f);

        adSlotBuilder.setNativeAdType(1);
        adSlotBuilder.setAdCount(1);
        AdSlot adSlot = adSlotBuilder.build();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(AppActivity.getContext());
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list ends the request with nothing rendered and no report to the
                // game.
                if (ads == null || ads.size() == 0){
                    return;
                }
                TTNativeExpressAd mTTAd = ads.get(0);
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // closeBannerAd may have run since this banner was requested; a false flag
                        // drops this render without attaching it.
                        if(!showBanner){
                            return;
                        }
                        // The previous wrapper is detached first, so repeated showBannerAd calls
                        // leave at most one banner from this path on screen.
                        if(mBannerView != null){
                            ((ViewGroup)mBannerView.getParent()).removeView(mBannerView);
                        }
                        // The ad view is wrapped in a FrameLayout laid out full-width,
                        // wrap-content and bottom-centred. mBannerView stores the wrapper, so
                        // removing it later takes the ad view with it.
                        FrameLayout layout = new FrameLayout(AppActivity.getContext());
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                        ((Activity)AppActivity.getContext()).addContentView(layout, params);
                        layout.addView(view);
                        mBannerView = layout;
                    }
                });
                //调用render开始渲染广告
                mTTAd.render();
            }
        });
    }

    /**
     * Holds the wrapper of the banner currently attached, or null. It is set by the banner render
     * callbacks and cleared by closeBannerAd.
     */
    private static View mBannerView;
    /**
     * Lowers showBanner at once, then removes the wrapper on the UI thread. When no banner is
     * attached, only the flag changes.
     */
    public static void closeBannerAd(){
        showBanner = false;
        // Checked on the UI thread, so a second close finds the banner already gone and a render
        // that is attaching one right now has finished before the check.
        ((Activity)AppActivity.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mBannerView != null){
                    ((ViewGroup)mBannerView.getParent()).removeView(mBannerView);
                    mBannerView = null;
                }
            }
        });

    }


    /**
     * Raises showFeed before posting, for the same reason showBannerAd raises showBanner first.
     */
    public static void showNativeAd(){
        showFeed = true;
        ((Activity)AppActivity.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showNativeAd2();
            }
        });
    }

    /**
     * Loads one express feed ad with an expected size of 400x300, using the id chosen by isOnLine.
     * It reports nativeAdFinish to the game on load error, render failure and render success, and
     * attaches the view only if showFeed is still true.
     */
    public static void showNativeAd2(){
        //信息流

        AdSlot.Builder adSlotBuilder = new AdSlot.Builder();

        // With isOnLine true, the first id is requested.
        adSlotBuilder.setCodeId(isOnLine ? "945028272" : "945030698");
        adSlotBuilder.setSupportDeepLink(true);

        adSlotBuilder.setAdCount(1);
        adSlotBuilder.setExpressViewAcceptedSize(400, 300);

        //需要的广告类型
        adSlotBuilder.setNativeAdType(9);
        //获得加载广告对象
        AdSlot adSlot = adSlotBuilder.build();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(AppActivity.getContext());
        //调用加载广告
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Error, render failure and render success all send the same nativeAdFinish call,
                // so the game learns that the request ended but not whether it succeeded.
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.advertTool.nativeAdFinish();");
                    }
                });
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Unlike the error path, an empty or null list returns without calling
                // nativeAdFinish.
                if (ads == null || ads.size() == 0){
                    return;
                }
                final TTNativeExpressAd mTTAd = ads.get(0);
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("cc.advertTool.nativeAdFinish();");
                            }
                        });
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // nativeAdFinish is posted before the showFeed check, so the game hears
                        // about a finished render even when closeNativeAd has already cancelled
                        // showing it.
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("cc.advertTool.nativeAdFinish();");
                            }
                        });
                        if(!showFeed){
                            return;
                        }
                        // The old feed wrapper is removed first, so at most one feed view from
                        // this path is on screen.
                        if(mFeedView != null){
                            ((ViewGroup)mFeedView.getParent()).removeView(mFeedView);
                        }
                        DisplayMetrics metrics = AppActivity.getContext().getResources().getDisplayMetrics();
                        float expressViewWidth = metrics.widthPixels;
                        FrameLayout layout = new FrameLayout(AppActivity.getContext());
                        // The rendered aspect ratio is scaled to the full screen width. For
                        // example, with widthPixels 1080 and a render of 400 by 300, rate = 1080 *
                        // 300 / 400 = 810, so the wrapper is 810 pixels tall.
                        float rate = expressViewWidth * height / width;
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) rate);
                        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                        ((Activity)AppActivity.getContext()).addContentView(layout, params);
                        layout.addView(view);
                        // Like mBannerView, this stores the wrapper rather than the ad view, so
                        // one removeView clears both.
                        mFeedView = layout;
                    }
                });
                //调用render开始渲染广告
                mTTAd.render();
            }
        });
    }
    /**
     * Holds the wrapper of the feed ad currently attached, or null; it is set in the feed render
     * callback and cleared by closeNativeAd.
     */
    private static View mFeedView;
    /**
     * Mirrors closeBannerAd: the flag drops immediately and the view is removed later on the UI
     * thread, doing nothing if no feed view is attached.
     */
    public static void closeNativeAd(){
        showFeed = false;
        ((Activity)AppActivity.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mFeedView != null){
                    ((ViewGroup)mFeedView.getParent()).removeView(mFeedView);
                    mFeedView = null;
                }
            }
        });

    }

    /**
     * Uses a fresh adManager for each request because doShowRewardVideo is an instance method.
     */
    public static void showRewardVideo(){
        ((Activity)AppActivity.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new adManager().doShowRewardVideo();
            }
        });
    }

    /**
     * Loads a rewarded video and shows it once it is loaded. Closing after the reward is verified
     * reports videoSuccess; closing before it, or a load or playback error, reports videoFail.
     */
    public void doShowRewardVideo() {

        AdSlot.Builder adSlotBuilder = new AdSlot.Builder();
        //下面是激励视频的adSlot配置
        String codeId = nativeTool.getVideoAdId("toutiao_v");
        if(codeId.equals("")){
            codeId = "945325943";
        }

        // Only the code id and user id are set on this slot before it is built at the load call.
        adSlotBuilder.setCodeId(codeId)
                .setUserID("345");//用户id


        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(AppActivity.getContext());
        mTTAdNative.loadRewardVideoAd(adSlotBuilder.build(),new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.advertTool.videoFail();");
                    }
                });
            }
            @Override
            public void onRewardVideoCached() {
            }
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    // A new listener, and so a cleared flag, is made for each loaded ad, so one
                    // video's reward never carries over to the next.
                    private boolean rewarded = false;

                    @Override
                    public void onAdShow() {

                    }
                    @Override
                    public void onAdVideoBarClick() {

                    }
                    @Override
                    public void onAdClose() {
                        // Success only once onRewardVerify has confirmed the reward, so a skipped
                        // video counts as a failure.
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(rewarded ? "cc.advertTool.videoSuccess();" : "cc.advertTool.videoFail();");
                            }
                        });
                    }
                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("cc.advertTool.videoFail();");
                            }
                        });
                    }
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // The SDK's verify value is copied as given, so a later call with false
                        // would clear an earlier true.
                        rewarded = rewardVerify;
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                ad.showRewardVideoAd((Activity) AppActivity.getContext());
            }
        });
    }

    /**
     * Posts doShowKsRewardVideo to the UI thread on a fresh instance, as showRewardVideo does for
     * its video.
     */
    private static void showKsRewardVideo(){
        ((Activity)AppActivity.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new adManager().doShowKsRewardVideo();
            }
        });
    }

    /**
     * Loads a rewarded video from KsAdSDK under the "kuaishou_v" key and shows the first ad
     * returned. It reports videoSuccess or videoFail to the game in the same way as
     * doShowRewardVideo.
     */
    public void doShowKsRewardVideo() {
        String codeId = nativeTool.getVideoAdId("kuaishou_v");
        if(codeId.equals("")){
            codeId = "5190000032";
        }

        // AdScene takes the id as a long, so the configured value must be numeric. A non-numeric
        // one makes Long.parseLong throw NumberFormatException before any request is made.
        KsAdSDK.getAdManager().loadRewardVideoAd(new AdScene(Long.parseLong(codeId)), new IAdRequestManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.advertTool.videoFail();");
                    }
                });
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {

                // Unlike the banner and feed paths, an empty or null list is reported to the game
                // as videoFail.
                if(list == null || list.size() <= 0){
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("cc.advertTool.videoFail();");
                        }
                    });
                    return;
                }

                KsRewardVideoAd ad =list.get(0);

                ad.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                    // The flag is set per loaded ad and is read when the page is dismissed.
                    private boolean rewarded = false;

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("cc.advertTool.videoFail();");
                            }
                        });
                    }

                    @Override
                    public void onVideoPlayEnd() {

                    }

                    @Override
                    public void onPageDismiss() {
                        // A page dismiss counts as success only once onRewardVerify has fired.
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(rewarded ? "cc.advertTool.videoSuccess();" : "cc.advertTool.videoFail();");
                            }
                        });
                    }

                    @Override
                    public void onVideoPlayStart() {

                    }

                    @Override
                    public void onRewardVerify() {
                        // This callback carries no verify flag, so any call to it counts as
                        // earning the reward.
                        rewarded = true;
                    }
                });

                ad.showRewardVideoAd((Activity)AppActivity.getContext(), null);
            }
        });
    }

    /**
     * Posts doShowGdtRewardVideo to the UI thread on a fresh instance, so each request has its own
     * rewardVideoAD field.
     */
    private static void showGdtRewardVideo(){
        ((Activity)AppActivity.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new adManager().doShowGdtRewardVideo();
            }
        });
    }

    /**
     * Kept on the instance so the listener's onADLoad can call showAD on the same object that
     * loadAD was called on.
     */
    private RewardVideoAD rewardVideoAD;
    public void doShowGdtRewardVideo(){

        String codeId = nativeTool.getVideoAdId("tengxun_v");
        if(codeId.equals("")){
            codeId = "2011626373673009";
        }

        // Shows as soon as loading finishes. onADClose reports success once onReward has fired,
        // else failure, and onError reports failure.
        rewardVideoAD = new RewardVideoAD(AppActivity.getContext(), codeId, new RewardVideoADListener() {
            // The flag belongs to this request's listener and starts false, so closing before
            // onReward reports videoFail.
            private boolean rewarded = false;

            @Override
            public void onADLoad() {

                // The field is already assigned when this runs, because loadAD is only called
                // after the constructor has returned and the assignment has been made.
                rewardVideoAD.showAD((Activity)AppActivity.getContext());
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {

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
                        Cocos2dxJavascriptJavaBridge.evalString(rewarded ? "cc.advertTool.videoSuccess();" : "cc.advertTool.videoFail();");
                    }
                });
            }

            @Override
            public void onError(AdError adError) {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.advertTool.videoFail();");
                    }
                });
            }
        });

        // Loading starts only after rewardVideoAD is assigned, which onADLoad depends on.
        rewardVideoAD.loadAD();

    }



    /**
     * Builds a listener that renders the first ad into a green, 200-pixel-tall, bottom-centred
     * wrapper and records that wrapper in mBannerView. Unlike showBannerAd2, it neither checks
     * showBanner nor removes an earlier banner first.
     */
    private static TTAdNative.NativeExpressAdListener createNativeExpressAdListener(){
        return new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0){
                    return;
                }
                TTNativeExpressAd mTTAd = ads.get(0);
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }
                    @Override
                    public void onAdShow(View view, int type) {
                    }
                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        FrameLayout layout = new FrameLayout(AppActivity.getContext());
                        // In FrameLayout.LayoutParams the 200 is a height in pixels, unlike the dp
                        // sizes given to the ad slots.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200);
                        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

                        layout.setBackgroundColor(Color.GREEN);

                        ((Activity)AppActivity.getContext()).addContentView(layout, params);
                        layout.addView(view);
                        // Sharing mBannerView lets closeBannerAd remove a wrapper attached through
                        // this listener.
                        mBannerView = layout;
                    }
                });
                //调用render开始渲染广告
                mTTAd.render();
            }
        };
    }

}
