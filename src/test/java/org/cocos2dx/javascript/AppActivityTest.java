/*
 * Starts the activity through ScriptSide and checks that AppActivity.getContext then gives it
 * back. It also checks that nativeTool.getVideoAdId reads a configured ad slot id, and gives an
 * empty string for toutiao_b and for an unknown key.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void startsAndReadsConfiguredAdIds() {
        AppActivity activity = ScriptSide.start();

        assertSame(activity, AppActivity.getContext());
        assertEquals("945325943", nativeTool.getVideoAdId("toutiao_v"));
        assertEquals("", nativeTool.getVideoAdId("toutiao_b"));
        assertEquals("", nativeTool.getVideoAdId("no_such_key"));
    }
}
