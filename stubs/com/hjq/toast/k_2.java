// Stand-in for Toaster (com.hjq.toast.Toaster, here under its obfuscated name k_2): shows texts with android.widget.Toast on the main thread.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import config.ToastConfig;
import toast.ToastInterceptor;

public final class k_2 {
    private static Application application;
    private static ToastInterceptor interceptor;

    /** init(Application, style)：样式用系统默认 */
    public static void i(Application app, ToastConfig style) {
        application = app;
    }

    /** setDebugMode：调试输出由拦截器自行决定，这里无事可做 */
    public static void l(boolean debug) {
    }

    /** setInterceptor */
    public static void p(ToastInterceptor toastInterceptor) {
        interceptor = toastInterceptor;
    }

    /** show(int)：字符串资源 */
    public static void t(int id) {
        u(application.getString(id));
    }

    /** show(CharSequence)：先问拦截器（返回 true 则不显示），再在主线程弹出 */
    public static void u(final CharSequence text) {
        if (interceptor != null && interceptor.log(text)) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** show(Object) */
    public static void v(Object object) {
        u(String.valueOf(object));
    }
}
