/*
 * Stores one static ParseErrorListener, replaced by each setParseErrorListener call; it receives
 * the target TypeToken, the field name and the offending JSON token.
 */
package json;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

/**
 * Gson 全局设置
 */
public final class GsonSettings {

    /** 解析出错（类型不符）时的回调 */
    public interface ParseErrorListener {
        void onParseError(TypeToken<?> type, String fieldName, JsonToken token);
    }

    private static ParseErrorListener parseErrorListener;

    public static void setParseErrorListener(ParseErrorListener listener) {
        parseErrorListener = listener;
    }
}
