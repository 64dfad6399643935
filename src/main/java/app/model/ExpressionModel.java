/*
 * Holds six string fields that Gson can fill from JSON keys of the same names through
 * SerializedName, or that code can set through constructors or chained setters. Nothing here
 * parses or checks the values, so they stay exactly as given, and any field left unset stays null.
 * TaskInfo keeps one of these next to its RequestConfig under its own SerializedName key, so it is
 * written and read as a nested object of a task.
 */
package app.model;

import app.config.StringDecoder;

import com.google.gson.annotations.SerializedName;

public class ExpressionModel {
    @SerializedName("group")
    private String group;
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
     * Leaves every field null, so a deserializer or the chained setters can fill the fields one by
     * one afterwards.
     */
    public ExpressionModel() {
    }
    /**
     * Leaves magnet null, so use the six-argument form or setMagnet when a magnet value exists.
     */
    public ExpressionModel(String group, String title, String date, String size, String url) {
        this.group = group;
        this.title = title;
        this.date = date;
        this.size = size;
        this.url = url;
    }
    public ExpressionModel(String group, String title, String date, String size, String url, String magnet) {
        this.group = group;
        this.title = title;
        this.date = date;
        this.size = size;
        this.url = url;
        this.magnet = magnet;
    }

    public String getDate() {
        return date;
    }

    public String getGroup() {
        return group;
    }

    public String getMagnet() {
        return magnet;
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
     * Each setter returns this so calls can be chained, for example new
     * ExpressionModel().setTitle(t).setUrl(u).
     */
    public ExpressionModel setDate(String date) {
        this.date = date;
        return this;
    }

    public ExpressionModel setGroup(String group) {
        this.group = group;
        return this;
    }

    public ExpressionModel setMagnet(String magnet) {
        this.magnet = magnet;
        return this;
    }

    public ExpressionModel setSize(String size) {
        this.size = size;
        return this;
    }

    public ExpressionModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public ExpressionModel setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public String toString() {
        // Joins a label and value for each field in the order group, title, date, size, url and
        // magnet, each value followed by a quote and the whole closed by a brace. A null field
        // prints as the text null through string concatenation.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) +
                group + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + title + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + date + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + size + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + url + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + magnet + '\'' +
                '}';
    }
}
