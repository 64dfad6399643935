/*
 * Base screen class that adds status-bar styling, title-bar wiring, slide transitions, toasts and
 * a shared loading dialog on top of BaseActivity. The immersion bar and the title bar are both
 * built lazily on first use and cached, and initLayout is where they are hooked up. HTTP callbacks
 * drive the loading dialog: onHttpStart and onHttpEnd raise and lower loadingCount. The dialog
 * appears 300 ms after a start if a request is still open, and it closes when the count returns to
 * zero or the screen is destroyed.
 */
package com.belnofen.somagnet.app;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.ui.TitleBarHelper;
import app.ui.TitleHost;
import app.ui.ToastHelper;
import app.ui.ToastHost;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.belnofen.base.BaseActivity;
import com.belnofen.base.BaseDialog;
import com.belnofen.somagnet.R;

import dialog.LoadingDialog;
import http.HttpListener;
import http.HttpListenerHelper;
import model.HttpData;

import okhttp3.Call;

public abstract class AppActivity extends BaseActivity
        implements ToastHost, TitleHost, HttpListener<Object> {

    /**
     * Stays null until getImmersionBar first runs, then the same instance is reused.
     */
    @Nullable
    private ImmersionBar immersionBar;

    /**
     * Cached result of findTitleBar; while the lookup yields null, getTitleBar searches the
     * content view again on every call.
     */
    private TitleBar titleBar;

    /**
     * Created on the first delayed show and reused afterwards.
     */
    private BaseDialog loadingDialog;
    /**
     * Number of beginLoading calls not yet matched by endLoading; endLoading never lets it go
     * below zero.
     */
    private int loadingCount;

    @NonNull
    public ImmersionBar getImmersionBar() {
        if (immersionBar == null) immersionBar = createImmersionBar();
        return immersionBar;
    }

    @NonNull
    public ImmersionBar createImmersionBar() {
        // Dark status-bar icons follow isImmersionEnabled, so a subclass returning false also gets
        // light icons.
        return ImmersionBar.with(this)
                .statusBarDarkFont(isImmersionEnabled())
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true, 0.2f);
    }

    @Override
    public void setTitle(@StringRes int resId) {
        // Resolves the resource first so both the window title and the title bar are updated by
        // the overload below.
        setTitle(getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // The title bar is optional, so the window title is still set when none is found.
        if (getTitleBar() != null) getTitleBar().setTitle(title);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        overridePendingTransition(R.anim.right_in_activity, R.anim.right_out_activity);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the exit animation applies to the closing screen.
        overridePendingTransition(R.anim.left_in_activity, R.anim.left_out_activity);
    }

    @Override
    public void showToastRes(int resId) { ToastHelper.showToastRes(this, resId); }
    @Override
    public void showToastText(CharSequence text) { ToastHelper.showToastText(this, text); }
    @Override
    public void showToastObject(Object object) { ToastHelper.showToastObject(this, object); }

    @Override
    public void setRightIconRes(int id) { TitleBarHelper.setRightIconRes(this, id); }
    @Override
    public void setRightIcon(Drawable drawable) { TitleBarHelper.setRightIcon(this, drawable); }
    @Override
    public void setRightTitleRes(int id) { TitleBarHelper.setRightTitleRes(this, id); }
    @Override
    public void setRightTitle(CharSequence text) { TitleBarHelper.setRightTitle(this, text); }

    @Override
    public Drawable getRightIcon()  { return TitleBarHelper.getRightIcon(this); }
    @Override
    public CharSequence getRightTitle() { return TitleBarHelper.getRightTitle(this); }

    @Override
    public void setLeftIconRes(int id) { TitleBarHelper.setLeftIconRes(this, id); }
    @Override
    public void setLeftIcon(Drawable drawable) { TitleBarHelper.setLeftIcon(this, drawable); }
    @Override
    public void setLeftTitleRes(int id) { TitleBarHelper.setLeftTitleRes(this, id); }
    @Override
    public void setLeftTitle(CharSequence text) { TitleBarHelper.setLeftTitle(this, text); }

    @Override
    public Drawable getLeftIcon() { return TitleBarHelper.getLeftIcon(this); }
    @Override
    public CharSequence getLeftTitle() { return TitleBarHelper.getLeftTitle(this); }

    /**
     * The left title-bar button acts exactly like the back key.
     */
    @Override
    public void onLeftClick(View v) { onBackPressed(); }
    @Override
    public void onTitleClick(View v) { TitleBarHelper.onTitleClick(this, v); }
    @Override
    public void onRightClick(View v) { TitleBarHelper.onRightClick(this, v); }

    @Override
    @Nullable
    public TitleBar getTitleBar() {
        if (titleBar == null) titleBar = findTitleBar(getContentView());
        return titleBar;
    }

    @Override
    public TitleBar findTitleBar(ViewGroup group) { return TitleBarHelper.findTitleBar(this, group); }

    /**
     * Subclasses override these two hooks to opt out; isTitleBarEnabled alone decides whether
     * initLayout applies the immersion bar.
     */
    public boolean isImmersionEnabled() { return true; }
    public boolean isTitleBarEnabled() { return true; }

    @Override
    public void onHttpSuccess(Object params, boolean fromCache) { HttpListenerHelper.onHttpSuccess(this, params, fromCache); }

    @Override
    public void onHttpStart(Call call) { beginLoading(); }
    /**
     * Only the exception message is shown, which may be null.
     */
    @Override
    public void onHttpFail(Exception e) { showToastText(e.getMessage()); }
    @Override
    public void onHttpEnd(Call call) { endLoading(); }
    @Override
    public void onHttpSuccess(Object result) {
        // Results that are not HttpData show nothing.
        if (result instanceof HttpData) showToastText(((HttpData) result).getMessage());
    }

    @Override
    public void initLayout() {
        super.initLayout();
        ButterKnife.bind(this);
        // The listener is attached whether or not isTitleBarEnabled is true.
        if (getTitleBar() != null) getTitleBar().setOnTitleBarListener(this);
        if (isTitleBarEnabled()) {
            getImmersionBar().init();
            // Registers the title bar with ImmersionBar so it can be offset below the status bar.
            if (getTitleBar() != null) ImmersionBar.setTitleBar(this, getTitleBar());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a visible dialog before the reference is dropped, so it is not left attached
        // to a destroyed window; loadingCount is not reset here, and any pending delayed show
        // returns early because isDestroyed is then true.
        if (isLoadingShowing()) loadingDialog.dismiss();
        loadingDialog = null;
    }

    // calls are counted so that overlapping requests share one dialog, shown after a short delay
    public void beginLoading() {
        // Calls made while finishing are not counted.
        if (isFinishing() || isDestroyed()) return;
        loadingCount++;
        // For example, begin at 0 ms and end at 100 ms: the count goes 1 to 0, and the task at 300
        // ms sees 0 and shows nothing. With two begins and one end, the count stays at 1 and one
        // dialog is shown.
        postDelayed(this::showLoadingDialog, 300L);
    }

    private void showLoadingDialog() {
        // Re-checked because the count and the activity state may have changed during the delay.
        if (loadingCount <= 0 || isFinishing() || isDestroyed()) return;
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog.Builder(this).setCancelable(false).create();
        // Several delayed tasks can fire for overlapping requests; this check keeps it to one
        // show.
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    public boolean isLoadingShowing() { return loadingDialog != null && loadingDialog.isShowing(); }

    public void endLoading() {
        if (isFinishing() || isDestroyed()) return;
        // Clamped so extra ends cannot push the count negative and block later dismissals.
        if (loadingCount > 0) loadingCount--;
        if (loadingCount == 0 && loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }
}
