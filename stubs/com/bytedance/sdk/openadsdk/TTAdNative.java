// Stand-in for the TT ad SDK's loader: each load answers on the main looper after
// TTAdSdk.LOAD_MILLIS, with an ad, or with onError for a code id the stand-in refuses.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public class TTAdNative {
    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        // onRewardVideoCached is never called in this stub, while the TT SDK calls it once the
        // video is cached.
        load(slot, listener::onError, () -> listener.onRewardVideoAdLoad(new TTRewardVideoAd()));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        load(slot, listener::onError, () -> listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd()));
    }

    /**
     * timeoutMillis is ignored and onTimeout never fires in this stub, unlike the TT SDK, which
     * reports onTimeout when loading outlasts it.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMillis) {
        load(slot, listener::onError, () -> listener.onSplashAdLoad(new TTSplashAd(context)));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        load(slot, listener::onError, () -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) {
                ads.add(new TTNativeExpressAd(context, slot));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    private void load(AdSlot slot, BiConsumer<Integer, String> onError, Runnable onLoad) {
        TTAdSdk.post(TTAdSdk.LOAD_MILLIS, () -> {
            if (TTAdSdk.accepts(slot.getCodeId())) {
                onLoad.run();
            } else {
                onError.accept(40006, "code id refused: " + slot.getCodeId());
            }
        });
    }
}
