/*
 * Home-screen search panel. Text typed into the edit field reaches search either through the Enter
 * key or through the go image. search passes it through a keyword filter, the privacy agreement
 * check and a non-zero enabled-site count, then opens SearchActivity with the keyword. initView
 * wires these listeners and fills in the greeting, and the bound views are set by
 * SearchFragment_ViewBinding. The fragment is registered on the default EventBus from onCreate
 * until onDestroy, and each ConfigChangedEvent in that window shows or hides the ad image
 * according to AppConfig.Extras.
 */
package com.belnofen.somagnet.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.adapter.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import app.config.StringDecoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.belnofen.somagnet.R;
import com.belnofen.somagnet.helper.GreetingHelper;
import com.belnofen.somagnet.helper.KeywordFilter;
import com.belnofen.somagnet.helper.PrivacyHelper;
import com.belnofen.somagnet.helper.SubscribeSiteManager;
import com.belnofen.somagnet.ui.activity.MainActivity;
import com.belnofen.somagnet.ui.activity.AdActivity;
import com.belnofen.somagnet.ui.activity.SearchActivity;

import app.storage.AppConfig;

import event.ConfigChangedEvent;

import bean.GreetingInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchFragment extends BaseFragment<MainActivity> {

    @BindView(R.id.goImage)
    public AppCompatImageView goImage;
    @BindView(R.id.greetingsText)
    public AppCompatTextView mGreetingsText;
    @BindView(R.id.greetingsImage)
    public AppCompatImageView mGreetingsImage;
    @BindView(R.id.adImage)
    public AppCompatImageView mAdImage;

    /**
     * Checks run in order and the first failure ends the call. A disallowed keyword is reported
     * before the agreement is checked, and with zero enabled sites the user gets a toast plus the
     * subscribe popup instead of a search.
     */
    private void search(String keyword) {
        if (!KeywordFilter.isAllowed(keyword)) {
            toast(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // Unlike the other two rejections, this path returns without a toast of its own.
        if (!PrivacyHelper.checkAgreement(getContext())) {
            return;
        }
        if (SubscribeSiteManager.getEnabledSiteCount() == 0) {
            toast(StringDecoder.decode(new byte[]{}, new byte[]{}));
            SubscribeSiteManager.showSubscribePopup(getContext());
            return;
        }

        SearchActivity.start(getContext(), keyword);
    }

    /**
     * Unlike the Enter key path, the go image does not check for empty text first, so an empty
     * field goes to the keyword filter as an empty string instead of producing the hint toast.
     */
    private void onGoClick(AppCompatEditText mEditText, View v) {
        search(mEditText.getText().toString());
    }

    @OnClick(R.id.adImage)
    public void adClick() {
        AdActivity.start(getContext());
    }

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void initView() {
        final AppCompatEditText searchEdit = findViewById(R.id.searchEdit);
        // The search IME action and plain text input type set how the soft keyboard presents the
        // field; the key listener below reacts only to an Enter key-down.
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        searchEdit.invalidate();
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only the ACTION_DOWN of Enter is handled and consumed by returning true. The
                // matching ACTION_UP and every other key return false and go to the default
                // handling.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_ENTER) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    imm.hideSoftInputFromWindow(getAttachActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                        // An empty field toasts the field's own hint text rather than starting a
                        // search.
                        toast(searchEdit.getHint());
                    } else {
                        search(searchEdit.getText().toString());
                    }

                    return true;
                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // Swaps the go icon between its idle and active drawable depending on whether
                    // the field holds any text. The null checks skip the swap when goImage is not
                    // set.
                    if (TextUtils.isEmpty(editable)) {
                        if (goImage != null)
                            goImage.setImageResource(R.drawable.ic_go);
                    } else {
                        if (goImage != null)
                            goImage.setImageResource(R.drawable.ic_go_on);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        goImage.setOnClickListener(v -> onGoClick(searchEdit, v));
        // One GreetingInfo supplies both the greeting text and its image resource.
        GreetingInfo greeting = GreetingHelper.getGreeting();
        mGreetingsText.setText(greeting.getText());
        mGreetingsImage.setImageResource(greeting.getImageRes());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; onLoadAdEvent receives events only between these
        // two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadAdEvent(ConfigChangedEvent event) {
        // Delivered on the main thread, so views are touched directly. When the flag is set, the
        // image at AppConfig.Extras.label is fitted inside the view and rounded by the dp_10
        // dimension cast to whole pixels. Otherwise the view is set to GONE and takes no layout
        // space.
        if (AppConfig.Extras.flag) {
            mAdImage.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(AppConfig.Extras.label)
                    .transform(new MultiTransformation<>(
                            new FitCenter(),
                            new RoundedCorners((int) getResources().getDimension(R.dimen.dp_10))
                    ))
                    .into(mAdImage);
        } else
            mAdImage.setVisibility(View.GONE);
    }
}
