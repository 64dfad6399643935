/*
 * Builder that makes a BaseDialog whose only content is a new ProgressBar; the dialog is
 * cancelable unless setCancelable(false) is chained before create. create does not show the
 * dialog, so the caller shows it and later dismisses it.
 */
package dialog;

import android.content.Context;
import android.widget.ProgressBar;

import com.belnofen.base.BaseDialog;

/**
 * 加载中对话框
 */
public final class LoadingDialog {

    public static final class Builder {

        private final Context context;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public BaseDialog create() {
            BaseDialog dialog = new BaseDialog(context);
            dialog.setContentView(new ProgressBar(context));
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
