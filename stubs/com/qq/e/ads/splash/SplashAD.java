// Stand-in for the GDT ad SDK's splash, no network: after LOAD_MILLIS showAd puts a solid
// placeholder view into the container, then calls onADLoaded, onADPresent, onADExposure, onADTick
// once a second for SHOW_SECONDS and onADDismissed. A posId that is not a positive decimal number
// gets onNoAD and nothing is added.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    static final long LOAD_MILLIS = 500;
    static final int SHOW_SECONDS = 3;

    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            if (posId == null || !posId.matches("0*[1-9][0-9]*")) {
                listener.onNoAD(new AdError(5004, "posId refused: " + posId));
                return;
            }
            View view = new View(activity);
            view.setBackgroundColor(0xff43a047);
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
            listener.onADPresent();
            listener.onADExposure();
            for (int second = 0; second < SHOW_SECONDS; second++) {
                final long left = (SHOW_SECONDS - second) * 1000L;
                handler.postDelayed(() -> listener.onADTick(left), second * 1000L);
            }
            handler.postDelayed(listener::onADDismissed, SHOW_SECONDS * 1000L);
        }, LOAD_MILLIS);
    }
}
