// Stand-in for the TT (Pangle) ad SDK's entry point: no init, no network. Loads answer on the main
// looper after LOAD_MILLIS; a code id that is not a positive decimal number is refused.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class TTAdSdk {
    public static final String TAG = "TTAdSdk";
    static final long LOAD_MILLIS = 500;

    public static TTAdSdk getAdManager() {
        return new TTAdSdk();
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    static void post(long delayMillis, Runnable runnable) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    static boolean accepts(String codeId) {
        return codeId != null && codeId.matches("0*[1-9][0-9]*");
    }

    /** Posts the callbacks of a video watched to the end and closed, then logs that it played. */
    static void play(final String what, Runnable... callbacks) {
        for (Runnable callback : callbacks) {
            post(0, callback);
        }
        post(0, () -> Log.i(TAG, what + " played"));
    }

    static View placeholder(Context context, int color) {
        View view = new View(context);
        view.setBackgroundColor(color);
        return view;
    }
}
