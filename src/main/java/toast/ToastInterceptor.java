package toast;

/**
 * Toast 拦截器：显示前调用
 */
public interface ToastInterceptor {
    /**
     * @param message 将要显示的内容
     * @return true 表示拦截，不再显示
     */
    boolean log(CharSequence message);
}
