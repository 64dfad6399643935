/*
 * Immutable greeting text with an int image resource id, both set once and only read afterwards.
 */
package bean;

/** 首页问候语及配图 */
public class GreetingInfo {
    private final String text;
    private final int imageRes;

    public GreetingInfo(String text, int imageRes) {
        this.text = text;
        this.imageRes = imageRes;
    }

    public String getText() {
        return text;
    }

    public int getImageRes() {
        return imageRes;
    }
}
