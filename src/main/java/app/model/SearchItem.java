/*
 * Holds one search result as title, date, size, url and magnet strings bound to JSON keys, plus a
 * reference to a TaskInfo. TextHelper.formatRow reads the date and size from it to build a display
 * row.
 */
package app.model;

import app.config.StringDecoder;

import com.google.gson.annotations.SerializedName;

public class SearchItem {
    @SerializedName("title")
    private String title;
    @SerializedName("date")
    private String date;
    @SerializedName("size")
    private String size;
    @SerializedName("url")
    private String url;
    @SerializedName("magnet")
    private String magnet;

    /**
     * Has no SerializedName, and neither constructor sets it, so it is assigned only through
     * setTask and callers of getTask must handle null.
     */
    private TaskInfo task;

    public SearchItem() {
    }

    public SearchItem(String title, String date, String size, String url, String magnet) {
        this.title = title;
        this.date = date;
        this.size = size;
        this.url = url;
        this.magnet = magnet;
    }

    public String getDate() {
        return date;
    }

    public String getMagnet() {
        return magnet;
    }

    public TaskInfo getTask() {
        return task;
    }

    public String getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * These setters return void, unlike the chained setters of ExpressionModel.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setMagnet(String magnet) {
        this.magnet = magnet;
    }

    public void setTask(TaskInfo task) {
        this.task = task;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Uses the same label and value layout as ExpressionModel without group, and leaves task
        // out of the output.
        return  StringDecoder.decode(new byte[]{}, new byte[]{}) +
                title + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + date + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + size + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + url + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + magnet + '\'' +
                '}';
    }
}
