/*
 * message stays null unless something writes the field directly, as there is no setter.
 */
package model;

/**
 * 接口返回数据
 */
public class HttpData {

    private String message;

    public String getMessage() {
        return message;
    }
}
