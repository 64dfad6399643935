/*
 * Process-wide mutable settings kept as public static fields with defaults. signKey and
 * Extras.secretKey are decoded by StringDecoder once, when their class is first initialized.
 */
package app.storage;

import app.config.StringDecoder;

/**
 * 应用配置类
 */
public class AppConfig {

    public static String apiHost = "";

    public static String apiPath = "";

    public static String updateUrl = "";

    public static String session = "";

    /**
     * Later reads return this same decoded String.
     */
    public static String signKey = StringDecoder.decode(
        new byte[]{}, new byte[]{}
    );

    public static String appId = "";

    public static String channel = "";

    public static int envCode = 1;

    public static int retryCount = 0;

    public static boolean mustUpdate = true;

    public static boolean mockEnabled = false;

    public static class Extras {
        public static String label = "";
        public static boolean flag = false;
        public static String secretKey = StringDecoder.decode(
            new byte[]{}, new byte[]{}
        );
    }
}
