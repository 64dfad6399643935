package listener;

/**
 * 下载进度监听（主线程回调）
 */
public interface ProgressListener {
    /**
     * @param total    总字节数
     * @param progress 已下载字节数
     */
    void onProgress(int total, int progress);
}
