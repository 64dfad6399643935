/*
 * Centered prompt with a single confirm button. The button shares AppConfig.apiHost as text
 * through ShareUtils and then closes the popup.
 */
package com.belnofen.somagnet.ui.popup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.belnofen.somagnet.R;
import com.belnofen.somagnet.utils.ShareUtils;

import app.storage.AppConfig;

public class HelperSharePopup extends CenterPopupView {

    public HelperSharePopup(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_share;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.confirm).setOnClickListener(this::onConfirmClick);
    }

    private void onConfirmClick(View v) {
        // The share request is issued with the popup's context before the popup is dismissed.
        ShareUtils.shareText(getContext(), AppConfig.apiHost, "");
        dismiss();
    }
}
