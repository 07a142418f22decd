// Stand-in for the TT ad SDK's express ad (banner, feed): render() answers onRenderSuccess with a
// solid placeholder view of the slot's accepted express size in dp.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** The height in dp rendered for a slot that accepts any height (0). */
    static final float STRIP_HEIGHT = 60;

    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        final float width = slot.getExpressViewAcceptedWidth();
        final float height = slot.getExpressViewAcceptedHeight() == 0 ? STRIP_HEIGHT : slot.getExpressViewAcceptedHeight();
        float density = context.getResources().getDisplayMetrics().density;
        final View view = TTAdSdk.placeholder(context, 0xffffb300);
        view.setLayoutParams(new ViewGroup.LayoutParams(Math.round(width * density), Math.round(height * density)));
        TTAdSdk.post(0, () -> listener.onRenderSuccess(view, width, height));
    }
}
