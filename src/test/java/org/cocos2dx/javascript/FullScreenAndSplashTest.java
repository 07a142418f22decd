/*
 * Tests the full-screen video and the TT and GDT splash ads shown through adManager. The video
 * must play once loaded. Each splash must cover the content until it ends on its own or, for TT,
 * on a click.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The full-screen video and the two splash ads. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenAndSplashTest {
    /**
     * Longer than the 500 ms the TT loader takes, so the splash is on screen, yet short of RUN.
     */
    private static final Duration LOADED = Duration.ofSeconds(1);

    private ViewGroup content;

    @Before
    public void startActivity() {
        content = ScriptSide.content(ScriptSide.start());
    }

    @Test
    public void fullScreenVideoIsShownOnLoad() throws Exception {
        ScriptSide.callAndRun("adManager.showFullScreenAd");

        // The stub's play logs "full-screen video played" under TTAdSdk after the show, complete
        // and close callbacks, so this entry proves the ad was shown.
        assertEquals("full-screen video played", ShadowLog.getLogsForTag("TTAdSdk").get(0).msg);
    }

    @Test
    public void ttSplashCoversContentUntilItsTimeIsOver() throws Exception {
        ScriptSide.call("adManager.showSplashAd");
        ScriptSide.runLooper(LOADED);
        // The splash is the last view added to content.
        View splash = content.getChildAt(content.getChildCount() - 1);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, splash.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, splash.getLayoutParams().height);

        // The rest of RUN lets the splash's time run out.
        ScriptSide.runLooper(ScriptSide.RUN);
        assertEquals(null, splash.getParent());
    }

    @Test
    public void ttSplashGoesAtOnceOnClick() throws Exception {
        ScriptSide.call("adManager.showSplashAd");
        ScriptSide.runLooper(LOADED);
        View splash = content.getChildAt(content.getChildCount() - 1);

        splash.performClick();
        assertEquals(null, splash.getParent());
        ScriptSide.runLooper(ScriptSide.RUN);
    }

    @Test
    public void gdtSplashLayoutStaysInContentUntilDismissed() throws Exception {
        ScriptSide.call("adManager.showGDTSplashAd");
        ScriptSide.runLooper(LOADED);
        View layout = content.getChildAt(content.getChildCount() - 1);
        assertTrue(layout instanceof RelativeLayout);
        assertEquals(1, ((ViewGroup) layout).getChildCount());

        ScriptSide.runLooper(ScriptSide.RUN);
        assertEquals(null, layout.getParent());
    }
}
