/*
 * Toast interceptor that walks the current stack to find the first frame outside Toaster and
 * ToastHost. It then assembles a text of file name, line number and message around decoded
 * separators. Every path returns false, so no toast is ever intercepted.
 */
package app.util;

import app.config.StringDecoder;
import app.ui.ToastHost;

import com.hjq.toast.Toaster;

import toast.ToastInterceptor;

/**
 * 查找 Toast 的调用处，拼出文件名、行号与内容；不拦截。
 */
public final class CallerLocationLogger implements ToastInterceptor {
    @Override
    public boolean log(CharSequence message) {
        if (AppConstants.isEnabledFlag()) {
            // 添加调用处
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            // Index 0 is log itself and index 1 is its direct caller, so the scan starts at 2.
            if (stackTrace.length > 2) for (int i = 2; i < stackTrace.length; i++) {
                int currentLineNumber = stackTrace[i].getLineNumber();
                String fileName = stackTrace[i].getClassName();

                // The check skips frames without a positive line number, such as native frames. It
                // also skips classes whose names start with Toaster's or ToastHost's name, which
                // includes their nested classes. The first frame that passes ends the loop.
                if (currentLineNumber > 0
                        && !fileName.startsWith(Toaster.class.getName())
                        && !fileName.startsWith(ToastHost.class.getName())) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringBuilder builder = new StringBuilder();
                    builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(stackTrace[i].getFileName())
                            .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(currentLineNumber)
                            .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(message.toString());
                    return false;
                }
            }
            return false;
        }
        return false;
    }
}
