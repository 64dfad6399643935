/*
 * Generic outcome callback: onSuccess receives a T, onFailure a message string.
 */
package callback;

/** 通用结果回调 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(String msg);
}
