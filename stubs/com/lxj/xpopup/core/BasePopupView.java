// Stand-in for XPopup's BasePopupView (com.lxj.xpopup.core.BasePopupView): the popup's content hosted in an android.app.Dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {
    /** 由 XPopup.Builder 设定 */
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    protected PopupInfo popupInfo = new PopupInfo();
    private Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
    }

    public int getImplLayoutId() {
        return 0;
    }

    public int getMaxHeight() {
        return 0;
    }

    /** 内容已加载，首次显示前调用一次 */
    public void onCreate() {
    }

    /** 弹窗关闭时调用 */
    public void onDestroy() {
    }

    /** 窗口位置与大小，默认居中 */
    protected void setupWindow(Window window) {
    }

    /**
     * Unlike XPopup, no show or dismiss animation runs; the first call inflates the layout and
     * builds the dialog, and later calls reuse that dialog.
     */
    public BasePopupView show() {
        if (dialog == null) {
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this);
            }
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this);
            dialog.setCancelable(dismissOnBackPressed);
            dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
            dialog.setOnDismissListener(d -> onDestroy());
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setupWindow(dialog.getWindow());
            onCreate();
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = getMaxHeight();
        if (maxHeight > 0 && (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                || MeasureSpec.getSize(heightMeasureSpec) > maxHeight)) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
