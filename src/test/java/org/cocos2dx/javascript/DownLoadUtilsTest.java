/*
 * Exercises the APK update in Robolectric. Each test starts AppActivity through ScriptSide and
 * calls nativeTool.downLoadApk by name, as the script bridge would. It then plays
 * DownloadManager's side through its shadow: it sets sizes and a final status and sends the
 * completion broadcast. The checks cover the request's source and destination, the percent
 * nativeTool reports, the install intent started on success, none on failure, and an immediate
 * install when the file is already there.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

/** The APK update through nativeTool and DownLoadUtils. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadUtilsTest {
    /**
     * Loopback address; the shadow DownloadManager only records requests, so nothing is fetched.
     */
    private static final String URL = "http://127.0.0.1:8080/game.apk";

    private AppActivity activity;
    private DownloadManager downloadManager;
    private File apk;

    private static Field staticField(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Each test has its own files folder: what the process kept from an earlier test goes. */
    @Before
    public void startActivity() throws Exception {
        // nativeTool builds a DownLoadUtils only while this field is null, so clearing it gives
        // each test a fresh one.
        staticField(nativeTool.class, "downLoadUtils").set(null, null);
        ((Map<?, ?>) staticField(FileProvider.class, "sCache").get(null)).clear();
        activity = ScriptSide.start();
        downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Where the request is expected to write: "game.apk" in the app's external Downloads
        // folder.
        apk = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "game.apk");
    }

    /** Downloads the APK with nativeTool, then lets DownloadManager end it with the given status. */
    private Intent download(int status) throws Exception {
        // DownLoadUtils reads download id 0 as no download, which a device never hands out.
        downloadManager.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1:8080/other")));
        ScriptSide.callAndRun("nativeTool.downLoadApk", URL, "game.apk");
        // Id 1, since the placeholder request above took id 0.
        ShadowDownloadManager.ShadowRequest request = shadowOf(((ShadowDownloadManager) shadowOf(downloadManager)).getRequest(1));
        assertEquals(Uri.parse(URL), request.getUri());
        assertEquals(Uri.fromFile(apk), request.getDestination());
        assertEquals(0, nativeTool.getDownloadPercent());

        request.setTotalSize(2000);
        request.setBytesSoFar(500);
        // 500 of 2000 bytes is 25 percent.
        assertEquals(25, nativeTool.getDownloadPercent());

        request.setStatus(status);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L));
        ScriptSide.runLooper(ScriptSide.RUN);
        // Once the completion is handled, its receiver must be unregistered.
        assertFalse(shadowOf(activity.getApplication()).hasReceiverForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)));
        // The install intent, or null when no activity was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertInstalls(Intent install) {
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.parse("content://com.yingshe.animal_fight.fileProvider/download/game.apk"), install.getData());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void successfulDownloadIsInstalled() throws Exception {
        assertInstalls(download(DownloadManager.STATUS_SUCCESSFUL));
    }

    @Test
    public void failedDownloadIsNotInstalled() throws Exception {
        assertNull(download(DownloadManager.STATUS_FAILED));
    }

    @Test
    public void secondCallInstallsDownloadedFileAtOnce() throws Exception {
        ScriptSide.callAndRun("nativeTool.downLoadApk", URL, "game.apk");
        // createNewFile returns true only if the file was absent, so this also proves the first
        // call wrote nothing there.
        assertTrue(apk.createNewFile());

        ScriptSide.callAndRun("nativeTool.downLoadApk", URL, "game.apk");
        assertInstalls(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, ((ShadowDownloadManager) shadowOf(downloadManager)).getRequestCount());
    }
}
