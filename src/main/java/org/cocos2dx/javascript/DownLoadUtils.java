/*
 * Downloads an APK through the system DownloadManager into the app's own external Downloads
 * directory and opens the package installer when the download finishes. The entry method builds
 * and enqueues the request and stores the download id and target path in fields. It then registers
 * a completion receiver, which looks up this download's status by that id and either installs and
 * unregisters or, on failure, just unregisters. getDownloadPercent reads the same id for progress,
 * so it returns 0 until a download has been enqueued.
 */
package org.cocos2dx.javascript;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;

public class DownLoadUtils {
    private Context mContext;
    /**
     * Id returned by enqueue; it stays 0 until something is queued, which getDownloadPercent
     * checks before querying.
     */
    private long downloadId;
    private String name;
    private DownloadManager downloadManager;
    private Dialog mDialog;

    /**
     * Absolute path of the target APK. It is empty until downloadAPK sets it, and installAPK and
     * setPermission read it later.
     */
    private String pathstr = "";
    /**
     * Receives every ACTION_DOWNLOAD_COMPLETE broadcast, not only this app's, so checkStatus
     * filters by downloadId.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkStatus();//检查下载状态
        }
    };

    /**
     * Despite its name this is a void method, not a constructor, so it must be called on an
     * existing instance; it starts the download at once. name is stored only after downloadAPK
     * returns, because downloadAPK takes it as a parameter instead.
     */
    public void DownLoadUtils(Context mContext, String versionUrl, String name) {
        this.mContext = mContext;
        downloadAPK(versionUrl, name);
        this.name = name;
    }

    private void downloadAPK(String versionUrl, String name) {
        System.out.println("下载下载");

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(versionUrl));
        request.setAllowedOverRoaming(false);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle("title");
        request.setDescription("APP更新中");
        request.setVisibleInDownloadsUi(true);

        File apkFile = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);//下载到应用自己的外部下载目录
        // 如果文件存在,直接打开
        System.out.println(pathstr);
        // pathstr is assigned only after this check, so the shortcut applies only when this
        // instance has already downloaded once and the file is still present. In that case no
        // request is enqueued and no receiver is registered.
        if (!pathstr.equals("") && apkFile.exists()) {
            installAPK();
            return;
        }
        request.setDestinationUri(Uri.fromFile(apkFile));
        // Saved for installAPK, which runs later from the receiver.
        pathstr = apkFile.getAbsolutePath();


        if (downloadManager == null) {
            downloadManager = (DownloadManager) mContext.getSystemService
                    (Context.DOWNLOAD_SERVICE);
        }
        // If the service lookup returns null, nothing is enqueued and downloadId keeps its
        // previous value.
        if (downloadManager != null) {
            downloadId = downloadManager.enqueue(request);   //enqueue方法会返回一个long型数


        }

        mContext.registerReceiver(receiver, new IntentFilter
                (DownloadManager.ACTION_DOWNLOAD_COMPLETE));//通过广播监听下载状态
    }


    /**
     * Runs on each completion broadcast and acts only on terminal states. Paused, pending and
     * running leave the receiver registered, success installs and then unregisters, and failure
     * only unregisters.
     */
    private void checkStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        //通过下载的id查找
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    break;
                case DownloadManager.STATUS_PENDING:
                    break;
                case DownloadManager.STATUS_RUNNING:
                    break;
                case DownloadManager.STATUS_SUCCESSFUL://下载完成安装APK

                    installAPK();
                    mContext.unregisterReceiver(receiver);
                    break;
                case DownloadManager.STATUS_FAILED://下载失败
                    mContext.unregisterReceiver(receiver);
                    break;
            }
        }
        c.close();
    }

    /*
     * description:获取下载进度
     * */
    public int getDownloadPercent() {
        if (downloadId == 0) {
            return 0;
        }
        int percent = 0;
        DownloadManager.Query queryBuilder = new DownloadManager.Query().
                setFilterById(downloadId);
        Cursor cursor = downloadManager.query(queryBuilder);
        if (cursor.moveToFirst()) {
            long bytes_downloaded = cursor.getLong(cursor
                    .getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            long bytes_total = cursor.getLong(cursor.getColumnIndexOrThrow
                    (DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            // 总大小未知时(0或-1)不计算进度
            if (bytes_total > 0) {
                // Multiplying by 100L before dividing keeps the result from truncating to 0: for
                // 2,500,000 of 10,000,000 bytes, 250,000,000 / 10,000,000 = 25.
                percent = (int) (bytes_downloaded * 100L / bytes_total);
            }
        }
        cursor.close();
        return percent;
    }

    private void installAPK() {
        // Uses chmod 644 to make the file readable by other apps before handing it to the
        // installer.
        setPermission(pathstr);
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // Needed because mContext is a plain Context that may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri apkFileUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            File apkFile = new File(pathstr);
            apkFileUri = FileProvider.getUriForFile(mContext, "com.yingshe.animal_fight.fileProvider", apkFile);//fileProvider须和manifest里面配置的内容一致
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkFileUri, "application/vnd.android.package-archive");
        } else {

            intent.setDataAndType(Uri.fromFile(new File(pathstr)), "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);
    }

    /*
     * description:获取安装包权限
     * */
    private void setPermission(String absolutePath) {
        String[] command = {"chmod", "644", absolutePath};
        Runtime runtime = Runtime.getRuntime();
        try {
            // exec starts the process without waiting for it to finish, and an IOException is only
            // printed.
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
