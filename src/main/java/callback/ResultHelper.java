/*
 * Static forwarders to a ResultCallback; error passes the exception's toString() text to
 * onFailure, and a null callback throws NullPointerException.
 */
package callback;

/** 向 ResultCallback 派发结果 */
public class ResultHelper {

    public static <T> void success(ResultCallback<T> callback, T result) {
        callback.onSuccess(result);
    }

    public static void failure(ResultCallback callback, String msg) {
        callback.onFailure(msg);
    }

    public static void error(ResultCallback callback, Exception e) {
        callback.onFailure(e.toString());
    }
}
