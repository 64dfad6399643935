/*
 * Static accessors over a single MMKV instance opened while the class initializes. Each getter and
 * setter decodes its key with StringDecoder on every call; getters fall back to "", 0 or false
 * when the key is absent. A getter and its setter must decode the same key to share a value.
 */
package app.storage;

import app.config.StringDecoder;

import com.blankj.utilcode.util.AppUtils;
import com.tencent.mmkv.MMKV;

/**
 * 数据访问层
 * 提供对 MMKV 持久化存储的访问
 */
public class AppPreferences {

    /**
     * MMKV must be initialized before this class is first touched, because the instance is opened
     * during class initialization.
     */
    private static final MMKV storage = MMKV.mmkvWithID(
        StringDecoder.decode(new byte[]{}, new byte[]{})
    );

    private static String lastValue = "";

    /** 用户代理名称 */
    public static String agentName = StringDecoder.decode(
        new byte[]{}, new byte[]{}
    );

    /** 热门关键词服务器地址（由 HttpRequester.fetchConfigAsync 读取） */
    public static String endpoint = "";

    /** 远程配置地址（MainActivity 经 HttpRequester.requestUrl 读取） */
    public static String configUrl = "";

    public static String getConfigJson() {
        return storage.getString(
            StringDecoder.decode(new byte[]{}, new byte[]{}), ""
        );
    }

    public static int getSubscribeLimit() {
        return storage.getInt(
            StringDecoder.decode(new byte[]{}, new byte[]{}), 0
        );
    }

    public static String getSiteListJson() {
        return storage.getString(
            StringDecoder.decode(new byte[]{}, new byte[]{}), ""
        );
    }

    public static String getUserAgent() {
          // Built fresh on every call: a decoded prefix, agentName, a decoded separator and the
          // app version name. A change to agentName therefore shows up on the next call.
          return StringDecoder.decode(new byte[]{}, new byte[]{})+agentName+StringDecoder.decode(new byte[]{}, new byte[]{})+AppUtils.getAppVersionName();
    }

    public static boolean isPrivacyAgreed() {
        return storage.getBoolean(
            StringDecoder.decode(new byte[]{}, new byte[]{}), false
        );
    }

    public static void setPrivacyAgreed(boolean v) {
           storage.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), v);
    }

    public static void setConfigJson(String v) {
           storage.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),v);
    }

    public static void setSubscribeLimit(int v) {
        storage.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), v);
    }

    public static void setSiteListJson(String txt) {
        storage.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), txt);
    }
}
