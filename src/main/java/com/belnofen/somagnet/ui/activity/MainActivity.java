/*
 * Home screen that attaches all four tab fragments to R.id.fragment in one transaction, then
 * switches tabs by showing one and hiding the rest, so each fragment is created up front and keeps
 * its state across switches. The other header buttons open XPopup panels or start SiteActivity and
 * SettingActivity. initData fetches the config at AppPreferences.configUrl, applies it through
 * UpdateHelper on the main thread, and loads the keyword filter.
 */
package com.belnofen.somagnet.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belnofen.somagnet.R;
import com.belnofen.somagnet.app.AppActivity;
import com.belnofen.somagnet.helper.KeywordFilter;
import com.belnofen.somagnet.helper.UpdateHelper;
import com.belnofen.somagnet.http.HttpRequester;
import com.belnofen.somagnet.ui.fragment.SearchFragment;
import com.belnofen.somagnet.ui.fragment.SearchV2Fragment;
import com.belnofen.somagnet.ui.fragment.SettingFragment;
import com.belnofen.somagnet.ui.fragment.SiteFragment;
import com.belnofen.somagnet.ui.popup.DrawerAboutPopup;
import com.belnofen.somagnet.ui.popup.SelectHistoryPopup;
import com.belnofen.somagnet.utils.ThreadUtil;
import com.lxj.xpopup.XPopup;

import app.storage.AppPreferences;
import callback.ResultCallback;

/**
 * 首页：承载搜索、站点、设置页面，启动时拉取远程配置与关键词
 */
public class MainActivity extends AppActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /** 四个标签页只建一次，切换时显示一个、隐藏其余 */
    private final Fragment[] fragments = {SearchV2Fragment.newInstance(), SearchFragment.newInstance(),
            SiteFragment.newInstance(), SettingFragment.newInstance()};

    @Override
    public void initView() {
        // Each tab uses a fixed index into fragments, so the array order and these four handlers
        // must change together; tab_home opens SearchFragment and tab_search opens
        // SearchV2Fragment.
        findViewById(R.id.tab_search).setOnClickListener(v -> showFragment(fragments[0]));
        findViewById(R.id.tab_home).setOnClickListener(v -> showFragment(fragments[1]));
        findViewById(R.id.tab_site).setOnClickListener(v -> showFragment(fragments[2]));
        findViewById(R.id.tab_setting).setOnClickListener(v -> showFragment(fragments[3]));
        findViewById(R.id.menu).setOnClickListener(v -> new XPopup.Builder(this).asCustom(new DrawerAboutPopup(this)).show());
        findViewById(R.id.history).setOnClickListener(v -> new XPopup.Builder(this).asCustom(new SelectHistoryPopup(this)).show());
        findViewById(R.id.sites).setOnClickListener(v -> startActivity(new Intent(this, SiteActivity.class)));
        findViewById(R.id.settings).setOnClickListener(v -> startActivity(new Intent(this, SettingActivity.class)));
        // fragments was filled by the field initializer at construction, before onCreate calls
        // initView.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(R.id.fragment, fragment);
        }
        transaction.commit();
        // Runs as a second transaction after the add commit, hiding the three other pages.
        showFragment(fragments[0]);
    }

    @Override
    public void initData() {
        // 未设置配置地址时不请求
        if (!TextUtils.isEmpty(AppPreferences.configUrl)) HttpRequester.requestUrl(AppPreferences.configUrl, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                // ThreadUtil.post moves the apply onto the main thread, whatever thread the
                // callback runs on.
                ThreadUtil.post(() -> UpdateHelper.applyUpdateConfig(MainActivity.this, json, false));
            }

            @Override
            public void onFailure(String msg) {
            }
        });
        // Runs regardless of the config request; both outcomes are ignored here.
        KeywordFilter.loadKeywords(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    private void showFragment(Fragment shown) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            // Identity comparison; every other page is hidden, even if it already was.
            if (fragment == shown) transaction.show(fragment);
            else transaction.hide(fragment);
        }
        transaction.commit();
    }
}
