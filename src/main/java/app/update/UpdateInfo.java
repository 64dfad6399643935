/*
 * Gson-mapped update record. The JSON keys describe, down, name, packageName and icon fill the
 * fields through @SerializedName, alongside whatever AppItem adds, and the nested Notice holds the
 * msg and url pair found under down. The accessors pass values straight through, except
 * Notice.getMessage, which turns a decoded marker into line breaks.
 */
package app.update;

import com.google.gson.annotations.SerializedName;

import app.config.StringDecoder;

public class UpdateInfo extends AppItem {
    @SerializedName("describe")
    private String describe;
    @SerializedName("down")
    private Notice down;

    @SerializedName("name")
    private String name;

    @SerializedName("packageName")
    private String packageName;

    @SerializedName("icon")
    private String icon;

    public String getDescribe() {
        return describe;
    }

    public Notice getDown() {
        return down;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setDown(Notice down) {
        this.down = down;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Object read from the down key; Gson fills its fields without any checks.
     */
    public static class Notice {

        @SerializedName("msg")
        private String message;

        @SerializedName("url")
        private String url;
        /**
         * Replaces every occurrence of the decoded marker with a newline on each call and leaves
         * the stored field unchanged. msg must have been set, because replace is called on it
         * directly.
         */
        public String getMessage() {
            return message.replace(StringDecoder.decode(new byte[]{}, new byte[]{(byte) 0xBB, (byte) 0xF9}), "\n");
        }

        public String getUrl() {
            return url;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
