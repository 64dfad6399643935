/*
 * Shows update entries fetched from a URL passed in the launching intent and lets the user act on
 * each one. start() stores the URL, initView() builds the list and its click handling, and
 * initData() reads the URL back, requests it and appends the parsed UpdateItem entries to the
 * shared adapter. While AppConfig.mustUpdate is set, back cannot simply leave the screen: a second
 * press within two seconds closes every activity and ends the process.
 */
package com.belnofen.somagnet.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.belnofen.somagnet.R;
import com.belnofen.somagnet.app.AppActivity;
import com.belnofen.somagnet.ui.adapter.GzhAdapter;
import com.belnofen.somagnet.utils.ClipboardUtils;
import com.belnofen.somagnet.utils.GsonUtils;
import com.belnofen.somagnet.utils.UriLauncher;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import app.config.StringDecoder;
import app.storage.AppConfig;
import manager.ActivityStackManager;
import update.UpdateItem;

public class GzhUpdateActivity extends AppActivity {

    /**
     * Intent extra key shared by start(), which writes the URL, and initData(), which reads it
     * back.
     */
    public static final String EXTRA_URL = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, GzhUpdateActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    public static GzhAdapter getAdapter(GzhUpdateActivity activity) {
        return activity.adapter;
    }

    @BindView(R.id.reply)
    public AppCompatTextView mReplyView;

    @BindView(R.id.info)
    public AppCompatTextView mInfoView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gzh_update;
    }

    @Override
    public void initView() {
        ImmersionBar.setTitleBar(this, findViewById(R.id.titlebar));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GzhAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads the entry by position from the adapter's own data. An entry of one type
                // opens its URL; any other entry copies its magnet and launches another app if
                // that app is installed, or else only shows the magnet in a toast.
                UpdateItem updateItem = getAdapter(GzhUpdateActivity.this).getData().get(position);
                if (updateItem.getType().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // 打开网址
                    UriLauncher.openUri(GzhUpdateActivity.this, updateItem.getUrl());
                } else if (com.blankj.utilcode.util.AppUtils.isAppInstalled(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                    ClipboardUtils.copyText(GzhUpdateActivity.this, updateItem.getMagnet());
                    com.blankj.utilcode.util.AppUtils.launchApp(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    toast(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }else {
                    toast(StringDecoder.decode(new byte[]{}, new byte[]{}) + updateItem.getMagnet());
                }
            }
        });
        recyclerView.setAdapter(adapter);
        mInfoView.setMovementMethod(new ScrollingMovementMethod());
    }
    /**
     * Time of the previous back press while an update is required; it starts at 0, so the first
     * press always falls outside the two-second window.
     */
    private long lastBackPressTime;
    @Override
    public void onBackPressed() {
        if (AppConfig.mustUpdate){
            // 两秒内再按一次返回键退出
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                lastBackPressTime = System.currentTimeMillis();
                toast(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                ActivityStackManager.getInstance().finishAll();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.replyLayout)
    public void replyClick() {
        // Copies the reply text, which initData() sets to the first fetched entry's title.
        toast(StringDecoder.decode(new byte[]{}, new byte[]{}) + mReplyView.getText().toString());
        ClipboardUtils.copyText(this, mReplyView.getText().toString());
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra(EXTRA_URL);
        // The info view shows AppConfig.updateUrl, not the URL being fetched.
        mInfoView.setText(AppConfig.updateUrl);
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toast(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Expects a JSON object with an array under a fixed key; any parse or
                            // cast failure falls to the catch block and leaves the list unchanged.
                            JSONObject object = (JSONObject) JSON.parse(response);
                            ArrayList items = GsonUtils.fromJsonToList(object.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).toJSONString(), UpdateItem.class);
                            // addData appends the entries after anything already in the adapter.
                            adapter.addData(items);
                            adapter.notifyDataSetChanged();
                            if (items.size() > 0){
                                mReplyView.setText(((UpdateItem) items.get(0)).getTitle());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Set in initView() and read by the click listener and the response callback, so it must exist
     * before the response arrives.
     */
    private GzhAdapter adapter;

}
