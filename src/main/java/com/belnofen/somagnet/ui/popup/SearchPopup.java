/*
 * Full-width search panel with a text field and tappable tags for past keywords loaded from
 * LitePal. A search starts from the Enter key or a tag tap. It posts a SearchEvent on the default
 * EventBus and closes the panel, and the query goes to whichever subscriber receives the event.
 * The clear button deletes every stored history row and removes the tags.
 */
package com.belnofen.somagnet.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.ScreenUtils;
import com.hjq.toast.Toaster;
import com.lxj.xpopup.core.PositionPopupView;
import com.belnofen.somagnet.R;
import com.belnofen.somagnet.model.SearchHistoryModel;
import com.belnofen.somagnet.utils.TagViewFactory;
import com.belnofen.somagnet.widget.layout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

import app.config.StringDecoder;
import event.SearchEvent;

public class SearchPopup extends PositionPopupView {
    public SearchPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_search;
    }

    /**
     * Assigned in loadHistory and reused by onClearClick.
     */
    private FlowLayout flowLayout;

    @Override
    public int getPopupWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final AppCompatEditText searchEdit = findViewById(R.id.searchEdit);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        searchEdit.invalidate();
        searchEdit.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of a press is handled. Key-up events and any other key
                // return false, so the field processes them normally.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            // Empty input is refused: the field's hint is shown as a toast and the
                            // key is consumed, so no search is posted.
                            if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                                Toaster.show(searchEdit.getHint()
                                        .toString());
                                return true;
                            }
                            search(SearchPopup.this, searchEdit.getText().toString());
                            return true;
                    }
                }
                return false;
            }
        });
        // History is loaded before the clear listener is set, so flowLayout is assigned before
        // onClearClick can run.
        loadHistory();
        findViewById(R.id.clear).setOnClickListener(this::onClearClick);
        findViewById(R.id.cancel).setOnClickListener(this::onCancelClick);
    }

    private void loadHistory() {
        flowLayout = findViewById(R.id.flowlayout);
        List<SearchHistoryModel> historyList;
        try {
            // Rows are ordered by a decoded expression. If the query throws, the list becomes
            // empty and the panel still opens, just without tags.
            historyList = LitePal.order(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .find(SearchHistoryModel.class);
        } catch (Exception e) {
            historyList = new ArrayList<>();
            e.printStackTrace();
        }
        for (int i = 0; i < historyList.size(); i++) {
            // Each tag shows one stored keyword. The three parsed colors and the final argument
            // are passed straight to TagViewFactory.
            final TextView tag = TagViewFactory.createTagView(getContext(),
                    historyList.get(i)
                            .getKeyword(),
                    Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})),
                    Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})),
                    Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})),
                    20);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Tapping a tag searches with the tag's own text, which is the stored
                        // keyword.
                        search(SearchPopup.this, tag.getText()
                                .toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Inserting at the current child count appends, which keeps the tags in query order.
            flowLayout.addView(tag, flowLayout.getChildCount(),
                    new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void onClearClick(View v) {
        try {
            // Stored rows are deleted first, so if that throws, the tags stay on screen.
            LitePal.deleteAll(SearchHistoryModel.class);
            flowLayout.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCancelClick(View v) {
        dismiss();
    }


    /**
     * Static entry point that hands the query to the given panel's postSearch.
     */
    public static void search(SearchPopup searchPopup, String content) {
        searchPopup.postSearch(content);
    }

    private void postSearch(String content) {
        EventBus.getDefault()
                .post(new SearchEvent(content));
        // The panel closes right after posting, whatever the subscriber does with the event.
        dismiss();
    }
}
