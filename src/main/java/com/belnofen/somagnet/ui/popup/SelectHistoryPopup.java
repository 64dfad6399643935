/*
 * Shows a centered popup with two buttons that each open a history screen. One starts
 * HistroyActivity and the other starts CopyHistroyActivity, both through ActivityUtils with an
 * Intent built from the popup's context. Neither click dismisses the popup itself.
 */
package com.belnofen.somagnet.ui.popup;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.belnofen.somagnet.R;
import com.belnofen.somagnet.ui.activity.CopyHistroyActivity;
import com.belnofen.somagnet.ui.activity.HistroyActivity;

public class SelectHistoryPopup extends CenterPopupView {
    public SelectHistoryPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Listeners are attached in onCreate because the views from getImplLayoutId can only be
        // found after the layout has been inflated.
        findViewById(R.id.open_history).setOnClickListener(v -> {
            openHistory(v);
        });
        findViewById(R.id.copy_history).setOnClickListener(v -> {
            openCopyHistory(v);
        });

    }

    private void openHistory(View view) {
        ActivityUtils.startActivity(new Intent(getContext(), HistroyActivity.class));
    }

    private void openCopyHistory(View view) {
        ActivityUtils.startActivity(new Intent(getContext(), CopyHistroyActivity.class));
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_history_select;
    }
}
