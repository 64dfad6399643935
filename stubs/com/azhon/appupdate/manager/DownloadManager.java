// Stand-in for appupdate's DownloadManager (com.azhon.appupdate.manager.DownloadManager): downloads the apk with OkHttp, then opens the installer; an unsuccessful answer is a failed download.
package com.azhon.appupdate.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import download.UpdateConfiguration;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String apkName;
    private String apkUrl;
    private UpdateConfiguration configuration = new UpdateConfiguration();

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * This stub builds a new manager on every call, whereas the library returns one shared
     * instance.
     */
    public static DownloadManager getInstance(Context context) {
        return new DownloadManager(context);
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    /** 通知栏图标；此处不发通知 */
    public DownloadManager setSmallIcon(int smallIcon) {
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    /** 后台线程下载到缓存目录，主线程报进度，完成后打开安装界面 */
    public void download() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
                File apk = new File(dir, apkName);
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(apkUrl).build()).execute()) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    try (InputStream in = response.body().byteStream();
                         OutputStream out = new FileOutputStream(apk)) {
                        final int total = (int) response.body().contentLength();
                        byte[] buffer = new byte[8192];
                        int done = 0;
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            final int progress = done;
                            if (configuration.getListener() != null) main.post(new Runnable() {
                                @Override
                                public void run() {
                                    configuration.getListener().onProgress(total, progress);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // A failure only prints the error and deletes the file. The listener gets
                    // progress alone here, with no start, done or error calls as the library's
                    // OnDownloadListener has.
                    e.printStackTrace();
                    apk.delete();
                    return;
                }
                context.startActivity(new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }).start();
    }
}
