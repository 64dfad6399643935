/*
 * Shows an update dialog with release notes from an UpdateInfo2 and buttons to download the new
 * package or open a link. The update button calls getDownUrl, which requests a URL built from the
 * download key. When the JSON status is 200, the returned URL's size is probed on a background
 * thread, and the download uses that URL, or the default URL if it is under 100 KiB. A non-200
 * status, a parse failure or a request error falls back to updateInfo's own download URL.
 * startDownload shows the progress bar and hands the URL to DownloadManager, whose progress
 * reports flow through progressListener into the bar and the update button's text.
 */
package com.belnofen.somagnet.ui.popup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.update.UpdateInfo2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.azhon.appupdate.dialog.NumberProgressBar;
import com.azhon.appupdate.manager.DownloadManager;
import com.blankj.utilcode.util.AppUtils;
import com.hjq.toast.Toaster;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.belnofen.somagnet.R;
import com.belnofen.somagnet.utils.ClipboardUtils;
import com.belnofen.somagnet.utils.ThreadUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import download.UpdateConfiguration;
import listener.ProgressListener;

import okhttp3.Call;

import app.config.StringDecoder;

public class UpdatePopup extends CenterPopupView {
    private String tag = UpdatePopup.class.getSimpleName();
    private UpdateInfo2 updateInfo;
    private TextView updateView;
    private NumberProgressBar progressBar;
    /**
     * Wired into each download's configuration by startDownload, so it receives that download's
     * byte counts.
     */
    private ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(int total, int progress) {
            double current = progress;//当前下载进度
            // Double division gives a whole percent: for example, 512 of 2048 gives 0.25 * 100 =
            // 25. If total is 0, the result is NaN (cast to 0) when progress is 0, and Infinity
            // (cast to Integer.MAX_VALUE) otherwise.
            int percent = (int) ((current / total) * 100);
            // This guards against reports arriving before onCreate has assigned the bar.
            // updateView is assigned in the same onCreate block.
            if (progressBar != null) {
                progressBar.setMax(100);
                progressBar.setProgress(percent);
                updateView.setText(percent + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    };

    public UpdatePopup(@NonNull Context context, UpdateInfo2 updateInfo) {
        super(context);
        this.updateInfo = updateInfo;
    }

    private void getDownUrl() {
        // The request URL is a decoded prefix followed by updateInfo's download key.
        OkHttpUtils.get().url(StringDecoder.decode(new byte[]{}, new byte[]{}) + updateInfo.getDownloadKey()).build().execute(new StringCallback() {
            // This runs on the thread started in onResponse, so the blocking call to
            // fetchContentLength stays off the callback thread. The chosen download is then handed
            // to ThreadUtil.post.
            private void checkContentLength(String url) {
                long contentLength = fetchContentLength(url);
                new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(contentLength).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(contentLength / 1024).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(contentLength / 1024 / 1024).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Integer division sets the cut-off. For example, 102399 bytes gives 99, which
                // selects the default URL, while 102400 gives 100, which selects the fetched URL.
                // A length of 0 or -1 from fetchContentLength also falls to the default.
                if (contentLength / 1024 < 100) {
                    // 内容小于100K
                    ThreadUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            useDefaultDownload();
                        }
                    });
                } else {
                    ThreadUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadFrom(url);
                        }
                    });
                }
            }

            private void downloadFrom(String url) {
                startDownload(url);
            }

            private void useDefaultDownload() {
                startDefaultDownloadUrl();
            }

            @Override
            public void onResponse(String response, int i) {
                try {
                    JSONObject jsonObject = (JSONObject) JSON.parse(response);
                    if (jsonObject.getIntValue(StringDecoder.decode(new byte[]{}, new byte[]{})) == 200) {
                        String url = jsonObject.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(url);
                        // The size probe gets its own thread because fetchContentLength blocks on
                        // network I/O for up to the connect and read timeouts.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                checkContentLength(url);
                            }
                        }).start();
                    } else {
                        startDefaultDownloadUrl();
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    startDefaultDownloadUrl();
                    new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(e.toString());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(e.toString());
                startDefaultDownloadUrl();
            }
        });
    }

    private void startDefaultDownloadUrl() {
        startDownload(updateInfo.getDownloadUrl());
    }

    private void startDownload(String downloadUrl) {
        new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(downloadUrl);
        // This needs the progressBar assigned in onCreate, so it may only run after the popup has
        // been created.
        progressBar.setVisibility(View.VISIBLE);
        // 配置更新参数
        UpdateConfiguration configuration = new UpdateConfiguration();
        configuration.setOnDownloadListener(progressListener);
        DownloadManager.getInstance(getContext())
                .setApkName(AppUtils.getAppName() + StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setApkUrl(downloadUrl)
                .setSmallIcon(R.drawable.logo)
                .setConfiguration(configuration)
                .download();
    }

    /**
     * Returns 0 for a null or empty URL or on an IOException. Otherwise it returns
     * getContentLength, which is -1 when the server sends no length. The connect and read timeouts
     * are 5 seconds each.
     */
    private static long fetchContentLength(String strUrl) {
        long len = 0;
        try {
            if (strUrl == null || "".equals(strUrl)) return 0;
            URL url = new URL(strUrl);
            HttpURLConnection tempCon = null;
            try {
                tempCon = (HttpURLConnection) url.openConnection();
                tempCon.setConnectTimeout(5000);
                tempCon.setReadTimeout(5000);
                tempCon.setRequestMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
                tempCon.setRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                len = tempCon.getContentLength();
            } catch (IOException e) {
                return 0;
            } finally {
                tempCon.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return len;
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onUpdateClick(View view) {
        getDownUrl();
    }

    private void onOpenLinkClick(View view) {
        try {
            // If no activity can handle the intent or the link fails to parse, the link is copied
            // to the clipboard instead and a toast is shown.
            getContext().startActivity(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(updateInfo.getLinkUrl())));
        } catch (Exception e) {
            e.printStackTrace();
            ClipboardUtils.copyText(getContext(), updateInfo.getLinkUrl());
            Toaster.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The whole setup is inside one try, so an exception partway through leaves the remaining
        // views unconfigured, without listeners.
        try {
            View view = findViewById(R.id.root);
            view.setBackground(XPopupUtils.createDrawable(getResources().getColor(R.color._xpopup_light_color), popupInfo.borderRadius));

            progressBar = view.findViewById(R.id.number_progress_bar);
            progressBar.setProgressTextColor(getContext().getResources().getColor(R.color.common_accent_color));
            progressBar.setReachedBarColor(getContext().getResources().getColor(R.color.common_accent_color));
            // The bar stays hidden until startDownload makes it visible.
            progressBar.setVisibility(View.GONE);
            updateView = findViewById(R.id.update);
            // With a null updateInfo, none of the buttons get a listener or visibility change, and
            // the content stays empty.
            if (updateInfo != null) {
                // A forced update hides the close button and attaches no close listener.
                if (updateInfo.isForceUpdate()) {
                    findViewById(R.id.close).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.close).setVisibility(View.VISIBLE);
                    findViewById(R.id.close).setOnClickListener(v -> {
                        onCloseClick(v);
                    });
                }

                TextView contentV = findViewById(R.id.content);
                contentV.setMovementMethod(new ScrollingMovementMethod());
                contentV.setText(updateInfo.getContent());

                // The update and update2 buttons are shown only when isShowDownload and isShowLink
                // allow them, but their listeners are attached either way.
                findViewById(R.id.update).setVisibility(updateInfo.isShowDownload() ? View.VISIBLE : View.GONE);
                findViewById(R.id.update).setOnClickListener(v -> {
                    onUpdateClick(v);
                });

                findViewById(R.id.update2).setVisibility(updateInfo.isShowLink() ? View.VISIBLE : View.GONE);
                findViewById(R.id.update2).setOnClickListener(v -> {
                    onOpenLinkClick(v);
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_update;
    }
}
