/*
 * Search screen shown inside the main activity, built from a text box and three flow rows: past
 * searches read from the LitePal store, fixed tags that each open a link, and up to six hot
 * keywords fetched from remote config. Typed searches are saved to history, passed to runSearch,
 * and then the history row is rebuilt by loadHistory. History and hot-keyword taps also go through
 * runSearch, which checks the privacy agreement and the count of enabled sites before starting
 * SearchActivity. Hot keywords are fetched in onCreate and on refresh, kept in the shared
 * hotKeywords field, and drawn inside a ThreadUtil.post task.
 */
package com.belnofen.somagnet.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.adapter.BaseFragment;

import butterknife.BindView;

import callback.ResultCallback;

import app.config.StringDecoder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.Toaster;
import com.lxj.xpopup.XPopup;
import com.belnofen.base.PageAdapter;
import com.belnofen.somagnet.R;
import com.belnofen.somagnet.helper.PrivacyHelper;
import com.belnofen.somagnet.helper.SubscribeSiteManager;
import com.belnofen.somagnet.http.HttpRequester;
import com.belnofen.somagnet.model.SearchHistoryModel;
import com.belnofen.somagnet.ui.activity.MainActivity;
import com.belnofen.somagnet.ui.activity.SearchActivity;
import com.belnofen.somagnet.ui.popup.HelperSharePopup;
import com.belnofen.somagnet.utils.EditTextUtils;
import com.belnofen.somagnet.utils.HistoryRepository;
import com.belnofen.somagnet.utils.TagViewFactory;
import com.belnofen.somagnet.utils.UriLauncher;
import com.belnofen.somagnet.widget.layout.FlowLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

import com.belnofen.somagnet.utils.ThreadUtil;

public class SearchV2Fragment extends BaseFragment<MainActivity> {

    private net.lucode.hackware.magicindicator.MagicIndicator magicIndicator;
    private PageAdapter<BaseFragment<?>> pageAdapter;

    /**
     * Backs placeholderList through Arrays.asList, which gives a fixed-size list view over this
     * array.
     */
    private String[] placeholders = {

    };
    private List<String> placeholderList = Arrays.asList(placeholders);

    @BindView(R.id.edit)
    public EditText mEdit;

    @BindView(R.id.flowlayout3)
    public FlowLayout mFlowLayout;
    @BindView(R.id.flowlayout)
    public FlowLayout mFlowLayout1;
    @BindView(R.id.flowlayout2)
    public FlowLayout mFlowLayout2;

    @BindView(R.id.search)
    public TextView mTextSearch;
    @BindView(R.id.refresh_linear)
    public LinearLayout mRefreshLinear;
    @BindView(R.id.linear_history)
    public LinearLayout mLinearHistory;

    /**
     * Holds at most six keywords from the latest successful config fetch; the fetch callback
     * replaces the reference and updateHotKeyViews reads it when rebuilding mFlowLayout2.
     */
    private List<String> hotKeywords = new ArrayList<>();

    public static SearchV2Fragment newInstance() {
        return new SearchV2Fragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_v2_search;
    }

    @Override
    public void initData() {

        // Fixed tags come from EditTextUtils.getTagList and depend on neither network nor history,
        // so they are built once here.
        loadTagButtons();


    }

    @Override
    public void initView() {
        mTextSearch.setOnClickListener(this::onSearchClick);
        mRefreshLinear.setOnClickListener(this::onRefreshClick);

        // The keyboard's search action follows the same steps as the search button: reject blank
        // input with a toast, save the trimmed text, run the search, then reload the history row
        // so the new entry shows.
        mEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (v.getText().toString().trim().equals("")) {
                        Toaster.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Returning false on blank input leaves the action unconsumed.
                        return false;
                    }
                    HistoryRepository.saveSearchHistory(mEdit.getText().toString().trim());
                    runSearch(mEdit.getText().toString().trim());
                    loadHistory();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.delete).setOnClickListener(this::onDeleteClick);
		findViewById(R.id.btnShare).setOnClickListener(this::onShareClick);
        // Draws what is already stored as soon as the views are bound, before any new search.
        loadHistory();
    }

    /**
     * Gate for starting a search; the checks run in order, so without the privacy agreement
     * nothing else happens, and with zero enabled sites a toast and the subscribe popup appear
     * instead of SearchActivity. The keyword is passed on as given.
     */
    private void runSearch(String keyword) {
        // 隐私协议验证
        if (!PrivacyHelper.checkAgreement(getContext())) {
            return;
        }
        
        // 检查订阅站点
        if (SubscribeSiteManager.getEnabledSiteCount() == 0) {
            toast(StringDecoder.decode(new byte[]{}, new byte[]{}));
            SubscribeSiteManager.showSubscribePopup(getContext());
            return;
        }
        
        SearchActivity.start(getContext(), keyword);
    }

    private void loadHistory() {

        List<SearchHistoryModel> list = new ArrayList<>();
        list.clear();
        try {
            // Reads all stored history rows in the order set by the decoded order clause; any
            // exception leaves an empty list, which hides the section below.
            list = LitePal.order(StringDecoder.decode(new byte[]{}, new byte[]{})).find(SearchHistoryModel.class);
        } catch (Exception e) {
            list = new ArrayList<>();
            e.printStackTrace();
        }
        // Cleared first because this method runs again after each search; without it the old tags
        // would stay and the new set would be appended after them.
        mFlowLayout.removeAllViews();
        // With no history the whole history block is hidden and no tags or delete handler are set
        // up.
        if (list.size() == 0) {
            mLinearHistory.setVisibility(View.GONE);
            return;
        } else {
            mLinearHistory.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < list.size(); i++) {
            // Same colour triple, value 70, 23dp by 9dp padding and 12sp text as the other two
            // rows, so all tags look alike.
            final TextView tagView = TagViewFactory.createTagView(
                    getContext(),
                    list.get(i).getKeyword(),
                    Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})),
                    Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})),
                    Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})),
                    70
            );
            tagView.setPadding(EditTextUtils.dpToPx(23,getContext()), EditTextUtils.dpToPx(9,getContext()), EditTextUtils.dpToPx(23,getContext()), EditTextUtils.dpToPx(9,getContext()));
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Tapping a history tag searches its text again without saving a new row
                        // or reloading the history row.
                        runSearch(tagView.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Appending at getChildCount keeps the order returned by the query.
            mFlowLayout.addView(tagView, mFlowLayout.getChildCount(), layoutParams);
        }
        // Replaces the delete handler set in initView with an equivalent confirm dialog; this
        // point is reached only when history is non-empty.
        findViewById(R.id.delete).setOnClickListener(v -> {
            new AlertDialog.Builder(v.getContext())
                    .setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .setMessage(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .setPositiveButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            try {
                                // Deleting every row and then clearing the views and hiding the
                                // block keeps the screen in step with the store without another
                                // query.
                                LitePal.deleteAll(SearchHistoryModel.class);
                                mFlowLayout.removeAllViews();
                                mLinearHistory.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    })
                    .show();
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hot keywords are requested as soon as the fragment is created; the reply arrives later
        // through the callback.
        loadHotKeywords();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds one tag per entry of EditTextUtils.getTagList into mFlowLayout1; it is called only
     * from initData, so it does not clear the row first.
     */
    private void loadTagButtons() {
        for (int i = 0; i < EditTextUtils.getTagList().size(); i++) {
            final TextView tagView = TagViewFactory.createTagView(
                    getContext(),
                    EditTextUtils.getTagList().get(i),
                    Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})),
                    Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})),
                    Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})),
                    70
            );
            tagView.setPadding(EditTextUtils.dpToPx(23,getContext()), EditTextUtils.dpToPx(9,getContext()), EditTextUtils.dpToPx(23,getContext()), EditTextUtils.dpToPx(9,getContext()));
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Each fixed tag opens its own link
                        String tag = tagView.getText().toString();
                        // The tag text is compared against each decoded label in turn and the
                        // first match opens its decoded target; text matching no label does
                        // nothing.
                        if (tag.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            UriLauncher.openUri(view.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        } else if (tag.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            UriLauncher.openUri(view.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        } else if (tag.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            UriLauncher.openUri(view.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        } else if (tag.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            UriLauncher.openUri(view.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        } else if (tag.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            UriLauncher.openUri(view.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        } else if (tag.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            UriLauncher.openUri(view.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        } else if (tag.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            UriLauncher.openUri(view.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        } else if (tag.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            UriLauncher.openUri(view.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mFlowLayout1.addView(tagView, mFlowLayout1.getChildCount(), layoutParams);
        }
    }

    /**
     * Requests the config asynchronously; on success the JSON is parsed into a list of strings,
     * shuffled, cut to at most six and drawn. Failures are ignored, so the row keeps what it
     * showed before.
     */
    private void loadHotKeywords() {
        HttpRequester.fetchConfigAsync(new ResultCallback() {
            @Override
            public void onSuccess(Object json) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<String>>() {
                }.getType();
                // json.toString is parsed as a JSON array of strings; Gson builds a new list,
                // which is then shuffled in place.
                List<String> list = gson.fromJson(json.toString(), type);

                // Show six random keywords from the fetched list
                Collections.shuffle(list);


                hotKeywords.clear();
                // Math.min keeps subList in range: a list of 4 keeps all 4, while a list of 10
                // keeps the first 6 after the shuffle. The result is a view over list, not a copy.
                hotKeywords = list.subList(0, Math.min(6, list.size()));
                String strings = StringDecoder.decode(new byte[]{}, new byte[]{});
                String hot = list.isEmpty() ? null : list.get(0);
                // View work is handed to ThreadUtil.post rather than done inside the callback
                // itself.
                ThreadUtil.post(this::updateHotKeyViews);
            }

            @Override
            public void onFailure(String error) {
            }

            private void updateHotKeyViews() {

                // Cleared first because each refresh calls this again.
                mFlowLayout2.removeAllViews();

                for (int i = 0; i < hotKeywords.size(); i++) {
                    final TextView tagView = TagViewFactory.createTagView(
                            getContext(),
                            hotKeywords.get(i),
                            Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})),
                            Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})),
                            Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})),
                            70
                    );
                    tagView.setPadding(EditTextUtils.dpToPx(23, getContext()), EditTextUtils.dpToPx(9, getContext()), EditTextUtils.dpToPx(23, getContext()), EditTextUtils.dpToPx(9, getContext()));
                    tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                    tagView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // A hot keyword runs the search and reloads history, but is not
                                // saved to history itself.
                                runSearch(tagView.getText().toString());
                                loadHistory();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mFlowLayout2.addView(tagView, mFlowLayout2.getChildCount(), layoutParams);
                }
            }
        });
    }


    private void onSearchClick(View view) {
        // Blank or whitespace-only input shows a toast and stops before anything is saved.
        if (mEdit.getText().toString().trim().equals("")) {
            Toaster.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        // Saving before runSearch stores the keyword even when the privacy or site check then
        // stops the search.
        HistoryRepository.saveSearchHistory(mEdit.getText().toString().trim());
        runSearch(mEdit.getText().toString().trim());
        loadHistory();
    }

    /**
     * Each refresh fetches and shuffles again, so the six shown can change even when the server
     * list is the same.
     */
    private void onRefreshClick(View view) {
        loadHotKeywords();
    }


    /**
     * Confirm dialog before wiping history; the negative button only closes it.
     */
    private void onDeleteClick(View view) {
        new AlertDialog.Builder(view.getContext())
                .setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setMessage(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setPositiveButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            LitePal.deleteAll(SearchHistoryModel.class);
                            mFlowLayout.removeAllViews();
                            mLinearHistory.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
                .show();
    }

    /**
     * Shows HelperSharePopup with both tapping outside and the back key set not to dismiss it.
     */
    private void onShareClick(View view) {
		new XPopup.Builder(getContext())
				.dismissOnTouchOutside(false)
				.dismissOnBackPressed(false)
				.asCustom(new HelperSharePopup(getContext()))
				.show();
	}

}
