/*
 * Fixed values exposed through static methods: a debug switch that returns false, four keys
 * produced by StringDecoder.decode, an empty string, a limit of 14 and a flag that returns true.
 */
package app.util;

import app.config.StringDecoder;

/**
 * 应用常量类
 */
public final class AppConstants {

    public static boolean isDebugMode() {
        return false;
    }

    /**
     * Each key getter decodes again on every call; nothing is cached.
     */
    public static String getFirstKey() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static String getSecondKey() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static String getThirdKey() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static String getFourthKey() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static String getEmptyString() {
        return "";
    }

    public static int getDefaultLimit() {
        return 14;
    }

    public static boolean isEnabledFlag() {
        return true;
    }
}
