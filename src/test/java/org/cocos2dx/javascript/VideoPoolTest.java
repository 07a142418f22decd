/*
 * Tests the static pools of preloaded rewarded videos in TTvideoAd, KSvideoAd and GDTvideoAd. Init
 * must fill a pool with three ads without reporting anything. A show plays the first pooled ad,
 * reports videoSuccess and loads a replacement, so the pool is back at three. A show on an empty
 * pool must wait for a load and play that ad, and ads that close, are dismissed or fail before the
 * reward must report videoFail. The pools and isShow flags are static, so setup empties them;
 * script lines accumulate across calls within one test.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.ScriptSide.callAndRun;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The static pools of preloaded rewarded videos. */
@RunWith(RobolectricTestRunner.class)
public class VideoPoolTest {
    private static final String SUCCESS = "cc.advertTool.videoSuccess();";
    private static final String FAIL = "cc.advertTool.videoFail();";

    /** A TT video whose viewer skips it and closes it before the reward. */
    private static class SkippedTT extends TTRewardVideoAd {
        private RewardAdInteractionListener listener;

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            listener.onAdShow();
            listener.onSkippedVideo();
            listener.onAdClose();
        }
    }

    /** A KS video that fails before it starts, or that starts and is dismissed before the reward. */
    private static class CutShortKS extends KsRewardVideoAd {
        private final boolean starts;
        private RewardAdInteractionListener listener;

        CutShortKS(boolean starts) {
            this.starts = starts;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        /**
         * Either starts and then dismisses the page with no reward callback, or reports a play
         * error before starting.
         */
        @Override
        public void showRewardVideoAd(Activity activity, Object videoPlayConfig) {
            if (starts) {
                listener.onVideoPlayStart();
                listener.onPageDismiss();
            } else {
                listener.onVideoPlayError(1, 0);
            }
        }
    }

    @Before
    public void emptyPools() {
        ScriptSide.start();
        TTvideoAd.ttRewardVideo.clear();
        TTvideoAd.isShow = false;
        KSvideoAd.ksRewardVideoAd.clear();
        KSvideoAd.isShow = false;
        GDTvideoAd.GDTRewardVideo.clear();
        GDTvideoAd.isShow = false;
    }

    private static void initFillsPoolAndShowPlaysOneAndRefills(String init, String show, List<?> pool) throws Exception {
        // Init reports nothing to the script side and leaves three ads pooled.
        assertTrue(callAndRun(init).isEmpty());
        assertEquals(3, pool.size());

        assertEquals(Arrays.asList(SUCCESS), callAndRun(show));
        // Back at three: the played ad was taken out and a new one loaded during RUN.
        assertEquals(3, pool.size());
    }

    /** A show on an empty pool plays the ad its load brings; the loads after it pool each ad once. */
    private static void showOnEmptyPoolWaitsForLoad(String show, List<?> pool) throws Exception {
        ScriptSide.call(show);
        // call() runs no looper, so nothing is reported until the load lands.
        assertTrue(ScriptSide.scripts().isEmpty());
        ScriptSide.runLooper(ScriptSide.RUN);

        assertEquals(Arrays.asList(SUCCESS), ScriptSide.scripts());
        // Equal sizes mean no ad object sits in the pool twice.
        assertEquals(pool.size(), new HashSet<>(pool).size());
    }

    @Test
    public void ttPool() throws Exception {
        initFillsPoolAndShowPlaysOneAndRefills("TTvideoAd.initVedioAd", "TTvideoAd.showTTVideoAd", TTvideoAd.ttRewardVideo);
    }

    @Test
    public void ksPool() throws Exception {
        initFillsPoolAndShowPlaysOneAndRefills("KSvideoAd.initKSvideoAd", "KSvideoAd.showKSvideoAd", KSvideoAd.ksRewardVideoAd);
    }

    @Test
    public void gdtPool() throws Exception {
        initFillsPoolAndShowPlaysOneAndRefills("GDTvideoAd.initGDTvideoAd", "GDTvideoAd.showGDTvideoAd", GDTvideoAd.GDTRewardVideo);
    }

    @Test
    public void ttShowOnEmptyPool() throws Exception {
        showOnEmptyPoolWaitsForLoad("TTvideoAd.showTTVideoAd", TTvideoAd.ttRewardVideo);
    }

    @Test
    public void ksShowOnEmptyPool() throws Exception {
        showOnEmptyPoolWaitsForLoad("KSvideoAd.showKSvideoAd", KSvideoAd.ksRewardVideoAd);
    }

    @Test
    public void gdtShowOnEmptyPool() throws Exception {
        showOnEmptyPoolWaitsForLoad("GDTvideoAd.showGDTvideoAd", GDTvideoAd.GDTRewardVideo);
    }

    @Test
    public void ttClosedBeforeRewardFails() throws Exception {
        // The pool is empty, so this skipped ad is the one shown.
        TTvideoAd.ttRewardVideo.add(new SkippedTT());
        assertEquals(Arrays.asList(FAIL), callAndRun("TTvideoAd.showTTVideoAd"));
    }

    @Test
    public void ksDismissedBeforeRewardOrFailingBeforeStartFails() throws Exception {
        KSvideoAd.ksRewardVideoAd.add(new CutShortKS(true));
        assertEquals(Arrays.asList(FAIL), callAndRun("KSvideoAd.showKSvideoAd"));

        // addFirst puts the failing ad ahead of any the refill loaded; the log still holds the
        // first FAIL, hence two entries.
        KSvideoAd.ksRewardVideoAd.addFirst(new CutShortKS(false));
        assertEquals(Arrays.asList(FAIL, FAIL), callAndRun("KSvideoAd.showKSvideoAd"));
    }

    @Test
    public void gdtClosedBeforeRewardFails() throws Exception {
        callAndRun("GDTvideoAd.initGDTvideoAd");
        // The pooled GDT ad keeps its listener in a private field. Taking the ad out with
        // removeFirst and firing show then close, with no reward in between, imitates an early
        // close.
        Field field = GDTvideoAd.GDTRewardVideo.getFirst().getClass().getDeclaredField("listener");
        field.setAccessible(true);
        RewardVideoADListener listener = (RewardVideoADListener) field.get(GDTvideoAd.GDTRewardVideo.removeFirst());
        listener.onADShow();
        listener.onADClose();

        ScriptSide.runLooper(ScriptSide.RUN);
        assertEquals(Arrays.asList(FAIL), ScriptSide.scripts());
    }
}
