/*
 * Centered confirmation shown after the agreement is declined. Confirm only closes this popup,
 * which returns the user to the agreement sheet beneath it. Exit closes it, finishes the host
 * activity and every activity tracked by ActivityStackManager, then ends the process.
 */
package com.belnofen.somagnet.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.belnofen.somagnet.R;

import manager.ActivityStackManager;

public class DisagreePopup extends CenterPopupView {
    public DisagreePopup(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_disagreen;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        View root = findViewById(R.id.root);
        // The background is built in code from the library's light color and the popup's
        // configured corner radius.
        root.setBackground(XPopupUtils.createDrawable(getResources().getColor(R.color._xpopup_light_color), popupInfo.borderRadius));
        findViewById(R.id.confirm).setOnClickListener(this::onConfirmClick);
        findViewById(R.id.exit).setOnClickListener(this::onExitClick);
    }

    private void onConfirmClick(View view) {
        dismiss();
    }

    private void onExitClick(View view) {
        dismiss();
        // The context may not resolve to an activity, so the result is checked for null before
        // finishing it.
        Activity activity = ActivityUtils.getActivityByContext(getContext());
        if (activity != null) {
            activity.finish();
        }
        // Activities are finished before the process is killed, because nothing after killProcess
        // runs.
        ActivityStackManager.getInstance()
                .finishAll();
        //杀死进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
