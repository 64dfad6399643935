/*
 * Base AppCompatActivity whose onCreate sets the content view from getLayoutId() and then calls
 * initLayout, initView and initData in that order, so views exist before initView runs and
 * initData can rely on initView's setup. A main-looper Handler backs post and postDelayed, which
 * return false when the runnable could not be queued.
 */
package com.belnofen.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity 基类：onCreate 中依次 setContentView(getLayoutId()) → initLayout() → initView() → initData()
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created with the instance, so post works even before onCreate.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initLayout();
        initView();
        initData();
    }

    /** 布局 id */
    public abstract int getLayoutId();

    /** 布局已设置（标题栏、沉浸式、视图绑定） */
    public void initLayout() {}

    /** 初始化控件 */
    public abstract void initView();

    /** 初始化数据 */
    public abstract void initData();

    /** 内容根布局 */
    public ViewGroup getContentView() {
        // Window.ID_ANDROID_CONTENT is the frame that setContentView fills.
        return findViewById(Window.ID_ANDROID_CONTENT);
    }

    public Context getContext() {
        return this;
    }

    /** 在主线程执行 */
    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(runnable, delayMillis);
    }

    public void toast(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
