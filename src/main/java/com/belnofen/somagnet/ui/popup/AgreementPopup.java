/*
 * Bottom sheet that shows the agreement text as HTML and records consent. Agree stores the privacy
 * flag through AppPreferences and closes the sheet. Disagree leaves the sheet open and stacks a
 * DisagreePopup over it.
 */
package com.belnofen.somagnet.ui.popup;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belnofen.somagnet.R;

import app.config.StringDecoder;
import app.storage.AppPreferences;

public class AgreementPopup extends BottomPopupView {
    public AgreementPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_agreement;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatTextView content = findViewById(R.id.content);
        // The decoded text is parsed as HTML, so its markup renders as styled text in the content
        // view.
        Spanned html = Html.fromHtml(StringDecoder.decode(new byte[]{}, new byte[]{}));
        content.setText(html);
        findViewById(R.id.agree).setOnClickListener(this::onAgreeClick);
        findViewById(R.id.disagree).setOnClickListener(this::onDisagreeClick);
    }

    private void onAgreeClick(View view) {
        AppPreferences.setPrivacyAgreed(true);
        dismiss();
    }

    private void onDisagreeClick(View view) {
        // Outside taps and back presses are turned off, so the user must pick one of the follow-up
        // popup's buttons to get past it.
        new XPopup.Builder(getContext()).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(new DisagreePopup(getContext())).show();
    }
}
