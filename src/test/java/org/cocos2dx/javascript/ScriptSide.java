package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;

/**
 * The start example: plays the script side in Robolectric. It starts AppActivity, calls the static
 * methods named in the system property "calls", in order, by class and method name as the engine's
 * bridge does (private ones too; the words after a name are its String arguments), lets the main
 * looper run for RUN after each call, then prints each script line that evalString received, the
 * download requests and the views left in the activity's content with their sizes.
 * <p>
 * mvn -B test -Dtest=ScriptSide -Dcalls="TTvideoAd.initVedioAd TTvideoAd.showTTVideoAd"
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptSide {
    static final Duration RUN = Duration.ofSeconds(10);

    static AppActivity start() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Calls the static method "class.method" of this package with String arguments. */
    static void call(String name, String... arguments) throws Exception {
        String[] parts = name.split("\\.");
        for (Method method : Class.forName("org.cocos2dx.javascript." + parts[0]).getDeclaredMethods()) {
            if (method.getName().equals(parts[1]) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == arguments.length) {
                method.setAccessible(true);
                method.invoke(null, (Object[]) arguments);
                return;
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** Calls as call() does, lets the main looper run for RUN and gives the script lines so far. */
    static List<String> callAndRun(String name, String... arguments) throws Exception {
        call(name, arguments);
        runLooper(RUN);
        return scripts();
    }

    static void runLooper(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** The script lines that the engine stand-in received through evalString. */
    static List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    private static boolean isCall(String word) {
        try {
            Class.forName("org.cocos2dx.javascript." + word.split("\\.")[0]);
            return word.matches("\\w+\\.\\w+");
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static void print(View view, String indent) {
        String gravity = view.getLayoutParams() instanceof FrameLayout.LayoutParams
                && ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity != -1 ? " gravity=0x" + Integer.toHexString(((FrameLayout.LayoutParams) view.getLayoutParams()).gravity) : "";
        System.out.println(indent + view.getClass().getName() + " " + view.getWidth() + "x" + view.getHeight() + gravity);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    @Test
    public void run() throws Exception {
        AppActivity activity = start();
        String[] words = System.getProperty("calls", "").trim().split("\\s+");
        for (int start = 0, end; start < words.length && !words[start].isEmpty(); start = end) {
            for (end = start + 1; end < words.length && !isCall(words[end]); end++) {
            }
            System.out.println("call: " + String.join(" ", Arrays.copyOfRange(words, start, end)));
            call(words[start], Arrays.copyOfRange(words, start + 1, end));
            runLooper(RUN);
        }
        for (String script : scripts()) {
            System.out.println("script: " + script);
        }
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        for (int id = 0; id < downloads.getRequestCount(); id++) {
            ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
            System.out.println("download: " + request.getUri() + " -> " + request.getDestination());
        }
        System.out.println("content:");
        print(content(activity), "  ");
    }
}
