// Stand-in for XPopup (com.lxj.xpopup.XPopup): its Builder sets the dismiss options and hands out custom, loading and confirm popups.
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import listener.OnConfirmListener;

public class XPopup {
    public static class Builder {
        private final Context context;
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(boolean value) {
            dismissOnBackPressed = value;
            return this;
        }

        public Builder dismissOnTouchOutside(Boolean value) {
            dismissOnTouchOutside = value;
            return this;
        }

        // 以下选项（拖动、弹出键盘、关闭即销毁、动画等）在对话框上无对应，接受即可
        public Builder O(boolean value) {
            return this;
        }

        public Builder I(Boolean value) {
            return this;
        }

        public Builder b0(boolean value) {
            return this;
        }

        public Builder j0(boolean value) {
            return this;
        }

        /**
         * The animation argument is ignored in this stub, unlike XPopup, which plays the chosen
         * animation as the popup shows and dismisses.
         */
        public Builder popupAnimation(PopupAnimation animation) {
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            // Only the two dismiss flags reach the popup here, while XPopup hands it the builder's
            // whole PopupInfo.
            popupView.dismissOnBackPressed = dismissOnBackPressed;
            popupView.dismissOnTouchOutside = dismissOnTouchOutside;
            return popupView;
        }

        public LoadingPopupView asLoading(String title) {
            return (LoadingPopupView) asCustom(new LoadingPopupView(context, title));
        }

        /** 取消监听未用（调用方传 null） */
        public BasePopupView asConfirm(String title, String content, String cancelText, String confirmText,
                               OnConfirmListener confirmListener, Object cancelListener, boolean hideCancel) {
            return asCustom(new ConfirmPopupView(context, title, content, cancelText, confirmText, confirmListener, hideCancel));
        }
    }

    /** 标题、内容、取消与确定按钮 */
    private static class ConfirmPopupView extends CenterPopupView {
        ConfirmPopupView(Context context, String title, String content, String cancelText, String confirmText,
                         OnConfirmListener confirmListener, boolean hideCancel) {
            super(context);
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(padding, padding, padding, padding);
            layout.setBackground(XPopupUtils.createDrawable(Color.WHITE, padding / 2f));
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            layout.addView(titleView);
            TextView contentView = new TextView(context);
            contentView.setText(content);
            layout.addView(contentView);
            LinearLayout buttons = new LinearLayout(context);
            Button cancel = new Button(context);
            cancel.setText(cancelText);
            cancel.setVisibility(hideCancel ? View.GONE : View.VISIBLE);
            cancel.setOnClickListener(v -> dismiss());
            buttons.addView(cancel);
            Button confirm = new Button(context);
            confirm.setText(confirmText);
            confirm.setOnClickListener(v -> {
                confirmListener.onConfirm();
                dismiss();
            });
            buttons.addView(confirm);
            layout.addView(buttons);
            addView(layout);
        }
    }
}
