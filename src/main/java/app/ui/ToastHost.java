/*
 * Toast entry points for an int resource id, plain text, or any object.
 */
package app.ui;

/**
 * Toast 宿主
 */
public interface ToastHost {

    void showToastRes(int id);

    void showToastText(CharSequence text);

    void showToastObject(Object object);
}
