/*
 * Single no-argument method, so a lambda can serve as the confirm action.
 */
package listener;

/**
 * 确认弹窗的确定按钮回调（XPopup Builder 的 asConfirm 使用）
 */
public interface OnConfirmListener {
    void onConfirm();
}
