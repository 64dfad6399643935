/*
 * Holds one ProgressListener set by a chainable setter; getListener is null until set, and each
 * set replaces the last.
 */
package download;

import listener.ProgressListener;

/**
 * 应用更新下载的配置
 */
public class UpdateConfiguration {
    private ProgressListener listener;

    /** 设置下载进度监听 */
    public UpdateConfiguration setOnDownloadListener(ProgressListener listener) {
        this.listener = listener;
        return this;
    }

    public ProgressListener getListener() {
        return listener;
    }
}
