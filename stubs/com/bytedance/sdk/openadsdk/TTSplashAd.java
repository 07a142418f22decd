// Stand-in for the TT ad SDK's splash: a solid placeholder view. Once it is on screen it calls
// onAdShow, and onAdTimeOver after SHOW_MILLIS; a click on it is a skip.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    static final long SHOW_MILLIS = 3000;

    private final View splashView;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        splashView = TTAdSdk.placeholder(context, 0xff1e88e5);
        final Runnable timeOver = () -> listener.onAdTimeOver();
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                view.post(() -> listener.onAdShow(view, 0));
                view.postDelayed(timeOver, SHOW_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
        splashView.setOnClickListener(view -> {
            view.removeCallbacks(timeOver);
            listener.onAdSkip();
        });
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
