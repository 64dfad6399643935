/*
 * Example: "a[b]c" with start "[" and end "]" gives from 2 and to 3, so the result is "b".
 */
package com.belnofen.somagnet.utils;

public class UrlUtils {

    /** 取出 start 与其后第一个 end 之间的文字（没有 end 时取到末尾） */
    public static String replaceBetween(String text, String start, String end) {
        int from = text.indexOf(start) + start.length();
        int to = text.indexOf(end, from);
        return text.substring(from, to < 0 ? text.length() : to);
    }
}
