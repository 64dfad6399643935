/*
 * Describes how to issue a request: a main URL, a search URL, a method string, an optional body
 * string and an ordered header map, each bound to a JSON key through SerializedName. The header
 * map is a LinkedHashMap, so its entries keep their insertion order when iterated. The
 * constructors cover the combinations of body and header, and any field a constructor does not
 * take stays null. Values are stored without checks.
 */
package app.model;

import app.config.StringDecoder;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;

public class RequestConfig {

    @SerializedName("mainUrl")
    private String mainUrl;
    @SerializedName("searchUrl")
    private String searchUrl;
    @SerializedName("method")
    private String method;
    @SerializedName("data")
    private String data;
    @SerializedName("header")
    private LinkedHashMap<String, String> header;

    public RequestConfig() {
    }

    /**
     * Takes method third, while the four-argument String form takes data third and method fourth.
     */
    public RequestConfig(String mainUrl, String searchUrl, String method) {
        this.mainUrl = mainUrl;
        this.searchUrl = searchUrl;
        this.method = method;
    }

    /**
     * Both data and method are strings, so calling this with the arguments in the three-argument
     * order still compiles and stores the body as the method and the method as the body.
     */
    public RequestConfig(String mainUrl, String searchUrl, String data, String method) {
        this.mainUrl = mainUrl;
        this.searchUrl = searchUrl;
        this.method = method;
        this.data = data;
    }

    /**
     * This overload and the other four-argument one differ only in the type of the last parameter,
     * String or LinkedHashMap, so a bare null literal there is ambiguous and fails to compile
     * without a cast.
     */
    public RequestConfig(String mainUrl, String searchUrl, String method, LinkedHashMap<String, String> header) {
        this.mainUrl = mainUrl;
        this.searchUrl = searchUrl;
        this.method = method;
        this.header = header;
    }

    public RequestConfig(String mainUrl, String searchUrl, String data, String method, LinkedHashMap<String, String> header) {
        this.mainUrl = mainUrl;
        this.searchUrl = searchUrl;
        this.method = method;
        this.data = data;
        this.header = header;
    }


    public String getData() {
        return data;
    }

    /**
     * Returns the stored map itself, so changes the caller makes to it show up in this config.
     */
    public LinkedHashMap<String, String> getHeader() {
        return header;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public String getMethod() {
        return method;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public RequestConfig setData(String data) {
        this.data = data;
        return this;
    }

    /**
     * Returns void, unlike the other setters here, so it cannot be part of a chain.
     */
    public void setHeader(LinkedHashMap<String, String> header) {
        this.header = header;
    }

    public RequestConfig setMainUrl(String mainUrl) {
        this.mainUrl = mainUrl;
        return this;
    }

    public RequestConfig setMethod(String method) {
        this.method = method;
        return this;
    }

    public RequestConfig setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
        return this;
    }

    @Override
    public String toString() {
        // Joins labels with method, mainUrl, searchUrl, data and the header map, which prints
        // through its own toString. Null values print as null.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) +
                method + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + mainUrl + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + searchUrl + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + data + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + header +
                '}';
    }
}
