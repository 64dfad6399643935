/*
 * Describes one configured task: an id, name and info, an enabled flag read from the JSON key
 * state, create and update times, and the RequestConfig and ExpressionModel that go with it. Tasks
 * are ordered by id through compareTo. getDisplayTime picks between the two time strings. The byte
 * counters and the finished and paused flags are not taken by any constructor and change only
 * through their setters.
 */
package app.model;

import android.text.TextUtils;

import app.config.StringDecoder;

import com.google.gson.annotations.SerializedName;

public class TaskInfo implements Comparable<TaskInfo> {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("info")
    private String info;
    @SerializedName("request")
    private RequestConfig request;
    @SerializedName("expressionModel")
    private ExpressionModel expressionModel;
    /**
     * The JSON key is state while the field and its accessors say enabled, so JSON has to use
     * state to set this flag.
     */
    @SerializedName("state")
    private boolean enabled;
    @SerializedName("updateTime")
    private String updateTime;
    /**
     * Read from the JSON key time. No constructor sets it, so it stays null until it is
     * deserialized or set with setCreateTime.
     */
    @SerializedName("time")
    private String createTime;

    /**
     * These progress fields start at zero or false, as Java field defaults.
     */
    private long totalBytes;
    private long downloadedBytes;
    private boolean finished;
    private boolean paused;

    public TaskInfo() {
    }

    /**
     * Leaves enabled false, the default for a boolean field.
     */
    public TaskInfo(int id, String name, String info, RequestConfig request, ExpressionModel expressionModel) {
        this.id = id;
        this.name = name;
        this.info = info;
        this.request = request;
        this.expressionModel = expressionModel;
    }

    public TaskInfo(int id, boolean enabled, String name, String info, RequestConfig request, ExpressionModel expressionModel) {
        this.id = id;
        this.enabled = enabled;
        this.name = name;
        this.info = info;
        this.request = request;
        this.expressionModel = expressionModel;
    }

    @Override
    public int compareTo(TaskInfo o) {
        // Orders by ascending id through subtraction. Ids 3 and 7 give -4, so the task with id 3
        // sorts first.
        return this.getId() - o.getId();
    }

    public ExpressionModel getExpressionModel() {
        return expressionModel;
    }

    public int getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }

    public RequestConfig getRequest() {
        return request;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public String getCreateTime() {
        return createTime;
    }

    /** 获取展示用时间：优先显示更新时间，否则显示创建时间 */
    public String getDisplayTime() {
        // TextUtils.isEmpty treats null and zero-length strings alike, so either one falls back to
        // createTime, which may itself be null.
        if (!TextUtils.isEmpty(updateTime)) return updateTime;
        return createTime;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPaused() {
        return paused;
    }

    public TaskInfo setExpressionModel(ExpressionModel expressionModel) {
        this.expressionModel = expressionModel;
        return this;
    }

    public TaskInfo setId(int id) {
        this.id = id;
        return this;
    }

    public TaskInfo setInfo(String info) {
        this.info = info;
        return this;
    }

    public TaskInfo setName(String name) {
        this.name = name;
        return this;
    }

    public TaskInfo setRequest(RequestConfig request) {
        this.request = request;
        return this;
    }

    /**
     * The progress setters return void, while the configuration setters around them return this
     * for chaining.
     */
    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public TaskInfo setEnabled(boolean on) {
        this.enabled = on;
        return this;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public TaskInfo setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public TaskInfo setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    @Override
    public String toString() {
        // Prints id, name, info, enabled, both times, the nested request and expression model
        // through their own toString, and finished. totalBytes, downloadedBytes and paused are not
        // part of the output.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) +
                id +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + name + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + info + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + enabled +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + createTime + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + updateTime + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + request +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + expressionModel +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + finished +
                '}';
    }
}
