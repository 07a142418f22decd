// Stand-in for the cocos2d-x engine's script bridge: there is no script engine, so evalString logs
// the script under the tag TAG instead of evaluating it.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
