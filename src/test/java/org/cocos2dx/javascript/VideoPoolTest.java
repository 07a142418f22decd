package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.ScriptSide.callAndRun;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J9 to J11: the static pools of preloaded rewarded videos. */
@RunWith(RobolectricTestRunner.class)
public class VideoPoolTest {
    private static final String SUCCESS = "cc.advertTool.videoSuccess();";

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
        assertTrue(callAndRun(init).isEmpty());
        assertEquals(3, pool.size());

        assertEquals(Arrays.asList(SUCCESS), callAndRun(show));
        assertEquals(3, pool.size());
    }

    /** A show on an empty pool plays the ad its load brings; the loads after it pool each ad once. */
    private static void showOnEmptyPoolWaitsForLoad(String show, List<?> pool) throws Exception {
        ScriptSide.call(show);
        assertTrue(ScriptSide.scripts().isEmpty());
        ScriptSide.runLooper(ScriptSide.RUN);

        assertEquals(Arrays.asList(SUCCESS), ScriptSide.scripts());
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
}
