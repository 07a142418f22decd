/*
 * Tests the banner and feed ads that adManager docks at the bottom of the activity. Showing one
 * adds a single full-width, bottom-centred FrameLayout holding the ad to the content view, and
 * closing removes it. This must also hold when the close comes before rendering, when a second
 * banner replaces the first, and when closes arrive twice from a non-UI thread.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The banner and the feed ad docked at the bottom. */
@RunWith(RobolectricTestRunner.class)
public class ExpressAdTest {
    private AppActivity activity;
    private ViewGroup content;

    @Before
    public void startActivity() {
        activity = ScriptSide.start();
        content = ScriptSide.content(activity);
    }

    /**
     * Asserts that content holds exactly one container with exactly one ad inside, docked
     * bottom-centre at full width. It returns the container's layout params so callers can check
     * the height.
     */
    private FrameLayout.LayoutParams dockedAtBottom() {
        assertEquals(1, content.getChildCount());
        FrameLayout container = (FrameLayout) content.getChildAt(0);
        assertEquals(1, container.getChildCount());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, params.gravity);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        return params;
    }

    @Test
    public void bannerIsDockedAndClosed() throws Exception {
        ScriptSide.callAndRun("adManager.showBannerAd");
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, dockedAtBottom().height);

        ScriptSide.callAndRun("adManager.closeBannerAd");
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void bannerClosedBeforeRenderingIsNotAttached() throws Exception {
        // call() runs no looper, so the ad has neither loaded nor rendered when the close arrives;
        // running the looper afterwards must still attach nothing.
        ScriptSide.call("adManager.showBannerAd");
        ScriptSide.callAndRun("adManager.closeBannerAd");

        assertEquals(0, content.getChildCount());
    }

    @Test
    public void newBannerReplacesTheOld() throws Exception {
        ScriptSide.callAndRun("adManager.showBannerAd");
        ScriptSide.callAndRun("adManager.showBannerAd");

        // A single container left proves the second show removed the first.
        dockedAtBottom();
        ScriptSide.callAndRun("adManager.closeBannerAd");
    }

    @Test
    public void feedIsScaledToScreenWidthAndClosed() throws Exception {
        assertEquals(Collections.singletonList("cc.advertTool.nativeAdFinish();"), ScriptSide.callAndRun("adManager.showNativeAd"));
        // The height keeps a 400:300 ratio to the screen width: a 1080 px wide screen expects 810
        // px.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels * 300 / 400, dockedAtBottom().height);

        ScriptSide.callAndRun("adManager.closeNativeAd");
        assertEquals(0, content.getChildCount());
    }

    /** The GL thread may close twice before the UI thread runs the first removal. */
    @Test
    public void closingTwiceFromTheGLThreadRemovesBothOnce() throws Exception {
        ScriptSide.callAndRun("adManager.showBannerAd");
        ScriptSide.callAndRun("adManager.showNativeAd");
        Thread gl = new Thread(() -> {
            adManager.closeBannerAd();
            adManager.closeBannerAd();
            adManager.closeNativeAd();
            adManager.closeNativeAd();
        });
        gl.start();
        gl.join();

        // The main looper runs whatever the closes posted, after which content must be empty.
        ScriptSide.runLooper(ScriptSide.RUN);
        assertEquals(0, content.getChildCount());
    }
}
