// Stand-in for Toaster (com.hjq.toast.Toaster): shows texts with android.widget.Toast on the main thread.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import config.ToastConfig;
import toast.ToastInterceptor;

public final class Toaster {
    private static Application application;
    private static ToastInterceptor interceptor;

    /** 样式用系统默认 */
    public static void init(Application app, ToastConfig style) {
        // The style argument is never kept here, whereas Toaster stores it and builds each toast
        // from it.
        application = app;
    }

    /** 调试输出由拦截器自行决定，这里无事可做 */
    public static void setDebugMode(boolean debug) {
    }

    public static void setInterceptor(ToastInterceptor toastInterceptor) {
        interceptor = toastInterceptor;
    }

    /** 字符串资源 */
    public static void show(int id) {
        show(application.getString(id));
    }

    /** 先问拦截器（返回 true 则不显示），再在主线程弹出 */
    public static void show(final CharSequence text) {
        if (interceptor != null && interceptor.log(text)) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void show(Object object) {
        show(String.valueOf(object));
    }
}
