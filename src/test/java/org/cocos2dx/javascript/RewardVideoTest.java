/*
 * Tests that each rewarded video call on adManager (TT, KS and GDT) plays an ad and reports
 * cc.advertTool.videoSuccess() to the script side exactly once after the looper runs.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.ScriptSide.callAndRun;
import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One rewarded video a request, each reported to the script side once it is closed. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
    /**
     * The whole script log expected after one show: a single success line and nothing else.
     */
    static final List<String> SUCCESS = Collections.singletonList("cc.advertTool.videoSuccess();");

    @Before
    public void startActivity() {
        ScriptSide.start();
    }

    @Test
    public void ttRewardVideoReportsSuccessOnClose() throws Exception {
        assertEquals(SUCCESS, callAndRun("adManager.showRewardVideo"));
    }

    @Test
    public void ksRewardVideoReportsSuccessOnPageDismiss() throws Exception {
        assertEquals(SUCCESS, callAndRun("adManager.showKsRewardVideo"));
    }

    @Test
    public void gdtRewardVideoReportsSuccessOnClose() throws Exception {
        assertEquals(SUCCESS, callAndRun("adManager.showGdtRewardVideo"));
    }
}
