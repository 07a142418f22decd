// Stand-in for the GDT ad SDK's rewarded video, no network: loadAD answers on the main looper after
// LOAD_MILLIS (onADLoad, onVideoCached; onError for a posId that is not a positive decimal number).
// showAD plays a loaded ad once: the callbacks of a viewer who watches to the end and closes it.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    static final long LOAD_MILLIS = 500;

    private final String posId;
    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        handler.postDelayed(() -> {
            if (posId != null && posId.matches("0*[1-9][0-9]*")) {
                loaded = true;
                listener.onADLoad();
                handler.post(listener::onVideoCached);
            } else {
                listener.onError(new AdError(5004, "posId refused: " + posId));
            }
        }, LOAD_MILLIS);
    }

    public void showAD(Activity activity) {
        if (!loaded) {
            handler.post(() -> listener.onError(new AdError(4014, "ad not loaded")));
            return;
        }
        loaded = false;
        handler.post(listener::onADShow);
        handler.post(listener::onADExpose);
        handler.post(listener::onVideoComplete);
        handler.post(listener::onReward);
        handler.post(listener::onADClose);
        handler.post(() -> Log.i("GDT", "rewarded video played"));
    }
}
