/*
 * Static-only holder of decode(data, key), which ignores both byte arrays; the private constructor
 * blocks instantiation.
 */
package app.config;

/**
 * 字符串解码器（替身）
 * 代码中隐藏的字符串经此解码；此替身不做任何解码，每次调用都返回空字符串。
 * Stand-in: decodes nothing and returns an empty string for every call.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(byte[] data, byte[] key) {
        return "";
    }
}
