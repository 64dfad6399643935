package com.belnofen.somagnet.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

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

    @Override
    public void initView() {
        findViewById(R.id.tab_search).setOnClickListener(v -> showFragment(SearchV2Fragment.newInstance()));
        findViewById(R.id.tab_home).setOnClickListener(v -> showFragment(SearchFragment.newInstance()));
        findViewById(R.id.tab_site).setOnClickListener(v -> showFragment(SiteFragment.newInstance()));
        findViewById(R.id.tab_setting).setOnClickListener(v -> showFragment(SettingFragment.newInstance()));
        findViewById(R.id.menu).setOnClickListener(v -> new XPopup.Builder(this).asCustom(new DrawerAboutPopup(this)).W());
        findViewById(R.id.history).setOnClickListener(v -> new XPopup.Builder(this).asCustom(new SelectHistoryPopup(this)).W());
        findViewById(R.id.sites).setOnClickListener(v -> startActivity(new Intent(this, SiteActivity.class)));
        findViewById(R.id.settings).setOnClickListener(v -> startActivity(new Intent(this, SettingActivity.class)));
        showFragment(SearchV2Fragment.newInstance());
    }

    @Override
    public void initData() {
        HttpRequester.fetchConfigAsync(new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                ThreadUtil.post(() -> UpdateHelper.applyUpdateConfig(MainActivity.this, json, false));
            }

            @Override
            public void onFailure(String msg) {
            }
        });
        KeywordFilter.loadKeywords(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
    }
}
