package app.ui;

import com.hjq.toast.Toaster;

/**
 * 弹窗辅助类
 * 提供简化的Toast显示方法
 */
public final class ToastHelper {

    /**
     * 显示字符串资源弹窗
     * @param host 弹窗宿主
     * @param id 字符串资源ID
     */
    public static void showToastRes(ToastHost host,int id) {
        Toaster.show(id);
    }

    /**
     * 显示文本弹窗
     * @param host 弹窗宿主
     * @param text 弹窗文本内容
     */
    public static void showToastText(ToastHost host,CharSequence text) {
        Toaster.show(text);
    }

    /**
     * 显示对象弹窗
     *
     * @param host 弹窗宿主
     * @param object Toast显示的对象
     */
    public static void showToastObject(ToastHost host,Object object) {
        Toaster.show(object);
    }
}
