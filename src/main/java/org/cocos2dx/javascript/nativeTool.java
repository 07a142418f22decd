package org.cocos2dx.javascript;

import android.content.Context;

/**
 * Static entry points that the script side calls for settings and the APK update.
 */
public class nativeTool {

    private static DownLoadUtils downLoadUtils;

    /**
     * The ad slot id configured as the string resource named by key, or "" where there is none.
     */
    public static String getVideoAdId(String key) {
        Context context = AppActivity.getContext();
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    /**
     * Downloads the APK at url into the app's Downloads folder as name and installs it when done.
     */
    public static void downLoadApk(String url, String name) {
        if (downLoadUtils == null) {
            downLoadUtils = new DownLoadUtils();
        }
        downLoadUtils.DownLoadUtils(AppActivity.getContext(), url, name);
    }

    public static int getDownloadPercent() {
        return downLoadUtils == null ? 0 : downLoadUtils.getDownloadPercent();
    }
}
