/*
 * Runs a keyword search across several sources through SearchRequestManager and shows each source
 * that succeeds as a tab, backed by a SearchResultListFragment in a ViewPager. A search can start
 * from the search button, from the keyboard's search key, from a SearchEvent posted on EventBus,
 * or from the keyword in the launch intent. search() resets the counters, tabs and statistics
 * list, cancels the previous keyword, records the keyword in LitePal history and then calls
 * requestFirst. The callbacks ignore any result whose taskid differs from the current keyword,
 * update the counters, and let refreshEmptyState decide when to hide the loading views or show the
 * empty view. The selected tab lives in selectedTab and is kept in step across tab clicks, spinner
 * picks and ViewPager page changes through updateTabs.
 */
package com.belnofen.somagnet.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.shape.view.ShapeButton;
import com.hjq.toast.Toaster;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.belnofen.base.PagerFragmentAdapter;
import com.belnofen.somagnet.R;
import com.belnofen.somagnet.app.AppActivity;
import com.belnofen.somagnet.helper.KeywordFilter;
import com.belnofen.somagnet.model.SearchHistoryModel;
import com.belnofen.somagnet.ui.fragment.SearchResultListFragment;
import com.belnofen.somagnet.ui.popup.SearchPopup;
import com.belnofen.somagnet.ui.popup.SearchStatisticsPopup;
import com.belnofen.somagnet.utils.EditTextUtils;
import com.belnofen.somagnet.utils.UriLauncher;
import com.belnofen.somagnet.widget.view.MyMaterialSpinner;

import app.callback.ListCallback;
import app.storage.AppConfig;
import app.config.StringDecoder;
import event.SearchEvent;
import event.StatisticsEvent;
import app.model.SearchItem;
import app.model.TaskInfo;
import com.belnofen.somagnet.search.request.SearchRequestManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class SearchActivity
        extends AppActivity {


    private static String TAG = SearchActivity.class.getSimpleName();


    // 搜索关键字
    public static final String EXTRA_KEYWORD = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Bound from R.id.searchLoading by SearchActivity_ViewBinding and set back to null by its
     * unbind, so it must not be used after unbinding.
     */
    @BindView(R.id.searchLoading)
    public ViewGroup mSearchLoadingLayout;

    @BindView(R.id.searchEmpty)
    public ViewGroup mSearchEmptylayout;

    @BindView(R.id.edit)
    public EditText mEdit;

    @BindView(R.id.progress_bar)
    public ProgressBar mProgressBar;

    @BindView(R.id.search2)
    public TextView mTextViewSearch;

    @BindView(R.id.material_spinner)
    public MyMaterialSpinner mMaterialSpinner;

    /**
     * Keyword of the current search. Callbacks whose taskid differs from it are dropped, and it is
     * the value passed to cancelSearch before a new search starts and in onDestroy.
     */
    private String keyword;
    /**
     * Sources that have called back for this search, counting both successes and failures;
     * refreshEmptyState compares it with SearchRequestManager.getTotal() to tell when every source
     * has finished.
     */
    private int completedCount;
    /**
     * Sum of result list sizes over the successful sources; if it is still 0 once all sources
     * finish, the empty view is shown.
     */
    private int resultTotal;
    /**
     * Successful sources so far; once it passes 3, refreshEmptyState hides the loading views while
     * other sources are still pending.
     */
    private int successCount;
    private int failedCount;
    /**
     * Index of the highlighted tab. Tab clicks, spinner picks and onPageSelected write it, and
     * bindTab reads it to colour each tab.
     */
    private int selectedTab = 0;
    // 是否开启平滑滑动
    private boolean smoothScroll = true;
    // 标签容器
    private ViewGroup tabGroup;
    // 页面适配器
    private PagerFragmentAdapter pagerAdapter;
    // 标题 textview
    private TextView titleView;
    // 水平滚动 view
    private HorizontalScrollView scrollView;
    private ViewPager viewPager;
    /**
     * Statistics popup created in statistics(); while it is showing, addResultToList forwards each
     * new TaskInfo to it as a StatisticsEvent.
     */
    private BasePopupView popupView;
    // 标签名列表
    private List<String> tabNames = new ArrayList<>();
    // 滚动比例
    private float scrollRatio = 0.5f;
    private boolean showEmptyHint;
    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity context, which Android requires when
     * starting an activity from outside a task. The keyword goes into EXTRA_KEYWORD, which
     * initView copies into the edit box and initData searches with.
     */
    public static void start(Context context, String keyword) {
        Intent intent = new Intent(context, SearchActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_KEYWORD, keyword);
        context.startActivity(intent);
    }

    /**
     * 启动 Activity
     */
    public static void startWithoutKeyword(Context context) {
        // No EXTRA_KEYWORD is set, so initData reads null and no search runs until the user enters
        // one.
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 添加标签
     */
    private void addTab(TaskInfo taskInfo, String taskid, List<SearchItem> resultList) {
        // The new tab's index is the child count before adding it. Its name binding, its tag and
        // its fragment's pager position therefore match only while tabs and fragments are always
        // added and cleared together; for example, with 2 tabs present the new one gets tag 2 and
        // becomes page 2.
        try {
            View view = View.inflate(getContext(), R.layout.layout_tab_child, null);
            bindTab(view, tabGroup.getChildCount(), taskInfo);
            // onTabClick reads this tag back as the page index.
            view.setTag(tabGroup.getChildCount());
            view.setOnClickListener(tabClickListener);

            tabGroup.addView(view);
            pagerAdapter.addFragment(SearchResultListFragment.newInstance(taskInfo, taskid, resultList));
            pagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A single listener serves every tab, because each tab's index is taken from its tag.
     */
    private View.OnClickListener tabClickListener = view -> onTabClick(view);

    private void openHistory(View view) {
        startActivity(new Intent(getContext(), BrowseHistroyActivity.class));
    }

    private void goBack(View view) {
        finish();
    }

    private void goBackText(View view) {
        finish();
    }

    private void onSearchClick(View view) {
        // The trimmed text is checked, so input made only of whitespace shows a toast instead of
        // starting a search; the IME action listener repeats the same check.
        if (mEdit.getText().toString().trim().equals("")) {
            Toaster.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        search(mEdit.getText().toString().trim());
    }

    /**
     * 选中标签栏事件
     */
    private void onTabClick(View view) {
        // The tag is the Integer index stored by addTab.
        int index = (int) view.getTag();
        selectedTab = index;
        updateTabs();
        if (viewPager != null) {
            // A page change made by setCurrentItem also fires onPageSelected, which sets
            // selectedTab and refreshes the tabs again.
            viewPager.setCurrentItem(index);
        }

    }

    /**
     * 定位滚动
     */
    private void scrollToTab(View view) {
        // Puts the tab's left edge at the left of the visible strip; the smooth-scroll code in
        // onPageScrolled centres the tab instead.
        scrollView.scrollTo(view.getLeft(), 0);
    }

    /**
     * 绑定数据
     */
    private void updateTabs() {
        // Every tab is re-bound with a null TaskInfo, so the names stay as they are and only the
        // colour and indicator follow selectedTab.
        for (int i = 0; i < tabGroup.getChildCount(); i++) {
            View view = tabGroup.getChildAt(i);
            updateTab(view, i);
        }
    }

    /**
     * 刷新标签选中状态
     */
    private void updateTab(View view, int index) {
        bindTab(view, index, null);
    }


    // 绑定标签名称与选中状态
    private void bindTab(View container, int index, TaskInfo taskInfo) {
        TextView nameView = container.findViewById(R.id.name);
        if (taskInfo != null) {
            nameView.setText(taskInfo.getName());
        }
        ShapeButton indicatorView = container
                .findViewById(R.id.indicator);
        // Only the selected tab gets the accent colour, a visible indicator and a scroll. The
        // scroll is posted because getLeft stays 0 until a newly added tab has been laid out.
        if (selectedTab == index) {
            nameView.setTextColor(getResources()
                    .getColor(R.color.common_accent_color));
            indicatorView.setVisibility(View.VISIBLE);
            scrollView.post(() -> scrollToTab(container));
        } else {
            nameView.setTextColor(getResources()
                    .getColor(R.color.common_icon_color));
            indicatorView.setVisibility(View.GONE);
        }
    }

    private void showLoading() {
        mSearchLoadingLayout.setVisibility(View.VISIBLE);
        mSearchEmptylayout.setVisibility(View.GONE);
    }

    private void refreshEmptyState() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // With 4 or more successful sources the loading views are hidden early, even if other
        // sources have not answered yet.
        if (successCount > 3) {
            mSearchLoadingLayout.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
        }
        // 所有来源都已返回
        if (SearchRequestManager.getInstance().getTotal() == completedCount) {
            mSearchLoadingLayout.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            mSearchEmptylayout.setVisibility(resultTotal == 0 ? View.VISIBLE : View.GONE);
        }
    }

    private List<TaskInfo> results = new ArrayList<>();

    /**
     * results backs the SearchStatisticsPopup. The popup receives the list when it is created, and
     * entries added while it is open are also sent to it as events.
     */
    private void addResultToList(TaskInfo task) {
        results.add(task);
        if (popupView != null && popupView.isShow()) {
            EventBus.getDefault().post(new StatisticsEvent(task));
        }
    }

    public void cancelSearch(Object keyword) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        SearchRequestManager.getInstance().cancel(keyword);
    }

    /**
     * Clears the previous search's state, cancels it and stores the new keyword before sending the
     * request, so counters and tabs reflect only the latest keyword.
     */
    public void search(String keyword) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        mProgressBar.setVisibility(View.VISIBLE);
        // Keywords rejected by KeywordFilter stop here with a toast, before any state is reset.
        if (!KeywordFilter.isAllowed(keyword)) {
            toast(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        try {
            if (!tabNames.isEmpty()) {
                tabNames.clear();
            }
            showLoading();
            results.clear();
            // The old keyword is cancelled before this.keyword is overwritten; callbacks that
            // still arrive for it then fail the taskid check.
            cancelSearch(this.keyword);
            this.keyword = keyword;
            titleView.setText(keyword);
            try {

                // Rows holding the same keyword are deleted before a new row is saved, so the
                // keyword appears once, as the newest entry. A database error is only logged and
                // the search continues.
                List<SearchHistoryModel> historysModel = LitePal.where(StringDecoder.decode(new byte[]{}, new byte[]{}), keyword).find(SearchHistoryModel.class);
                //            搜索记录存在同搜索关键字则删除同key值条目
                if (historysModel.size() > 0) {
                    LitePal.deleteAll(SearchHistoryModel.class, StringDecoder.decode(new byte[]{}, new byte[]{}), keyword);
                }
                new SearchHistoryModel(keyword).save();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The counters are reset before the request, so refreshEmptyState sees only callbacks
            // from this search.
            completedCount = 0;
            successCount = 0;
            failedCount = 0;
            resultTotal = 0;
            // Tabs and fragments are cleared together to keep tab indices and page positions
            // aligned.
            tabGroup.removeAllViews();
            pagerAdapter.clearFragments();
            pagerAdapter.notifyDataSetChanged();

            SearchRequestManager.getInstance().requestFirst(keyword, keyword, new ListCallback() {

                private void addTabPage(TaskInfo taskInfo,
                                        String taskid,
                                        List<SearchItem> resultList) {
                    addTab(taskInfo, taskid, resultList);
                }

                @Override
                public void onFailure(String taskid, TaskInfo taskInfo, String errorInfo) {
                    // Drops a late failure from an earlier keyword.
                    if (!taskid.equals(SearchActivity.this.keyword)) {
                        return;
                    }
                    // Stamps the TaskInfo with the current time in milliseconds through
                    // setTotalBytes. Failure is marked with setPaused(false), while onSuccess uses
                    // true, and the TaskInfo is added to the statistics list.
                    taskInfo.setTotalBytes(System.currentTimeMillis());
                    taskInfo.setPaused(false);
                    addResultToList(taskInfo);
                    completedCount++;
                    failedCount++;
                    new StringBuilder()
                            .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(taskInfo.getName())
                            .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(taskid)
                            .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(errorInfo);
                    refreshEmptyState();
                }

                @Override
                public void onSuccess(String taskid,
                              TaskInfo taskInfo,
                              List<SearchItem> resultList) {
                    // Drops a late result from an earlier keyword.
                    if (!taskid.equals(SearchActivity.this.keyword)) {
                        return;
                    }
                    taskInfo.setTotalBytes(System.currentTimeMillis());
                    taskInfo.setPaused(true);
                    addResultToList(taskInfo);
                    completedCount++;
                    successCount++;
                    // Accumulates item counts; for example, sources returning 12 and 0 items give
                    // resultTotal 12.
                    resultTotal += resultList.size();
                    new StringBuilder()
                            .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(taskInfo.getName())
                            .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(taskid)
                            .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(resultList.size());


                    // The spinner items update right away, while the tab and page are added
                    // through post. The spinner listener uses a list position as a tab index, so
                    // both must grow in the same order.
                    tabNames.add(taskInfo.getName());
                    mMaterialSpinner.setItems(tabNames);
                    post(() -> addTabPage(taskInfo, taskid, resultList));
                    refreshEmptyState();

                }


            });


        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during setup is logged and shown in a toast rather than crashing the
            // screen.
            toast(StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        // The R.id.search view opens browsing history, not a search; searching is on
        // mTextViewSearch.
        findViewById(R.id.search).setOnClickListener(view -> openHistory(view));
        tabGroup = findViewById(R.id.tabGruop);
        scrollView = findViewById(R.id.scrollView);
        titleView = findViewById(R.id.title);
        // Tapping the title opens a SearchPopup through XPopup.
        titleView.setOnClickListener(view -> new XPopup.Builder(this).asCustom(new SearchPopup(this)).show());
        findViewById(R.id.back_image).setOnClickListener(view -> goBack(view));
        findViewById(R.id.back_text).setOnClickListener(view -> goBackText(view));
        viewPager = findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 如果 HorizontalScrollView 为空
                if (scrollView == null) {
                    return;
                }
                // 没有标签
                if (tabGroup.getChildCount() <= 0) {
                    return;
                }
                // Ignores positions that have no matching tab, for example while pages exist
                // before their tabs are posted.
                if (position < 0 || position >= tabGroup.getChildCount()) {
                    return;
                }
                // 是否开启平滑滑动
                if (smoothScroll) {
                    // 当前position
                    int prevSePosition = Math.min(tabGroup.getChildCount() - 1,
                            position);
                    // 当前position + 1
                    int nextSePosition = Math.min(tabGroup.getChildCount() - 1,
                            position + 1);
                    // 获取当前标签
                    View selectView = tabGroup.getChildAt(prevSePosition);
                    // 获取下一个标签
                    View nextSeView = tabGroup.getChildAt(nextSePosition);
                    // 当前标签定位滚动 x 点
                    int prevScrollX = selectView.getLeft() + selectView.getWidth() / 2;
                    // 下一个标签定位滚动 x 点
                    int nextScrollX = nextSeView.getLeft() + nextSeView.getWidth() / 2;


                    // 滚动点 1
                    float scrollPointA = prevScrollX - scrollView.getWidth()
                            * scrollRatio;

                    // 滚动点 2
                    float scrollPointB = nextScrollX - scrollView.getWidth()
                            * scrollRatio;


                    // Interpolates between the two centred points by positionOffset. For example,
                    // with tab centres 150 and 350, a strip 400 wide and ratio 0.5, the points are
                    // -50 and 150, so an offset of 0.5 scrolls to 50.
                    scrollView.scrollTo((int) (scrollPointA + (scrollPointB - scrollPointA)
                            * positionOffset), 0);
                } else if (showEmptyHint) {
                    // 未开启平滑滑动时不做处理
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step after a swipe or a setCurrentItem call.
                selectedTab = position;
                updateTabs();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter starts with no pages; addTab adds a fragment for each successful source.
        pagerAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), null);
        viewPager.setAdapter(pagerAdapter);
        // Only fills the edit box; the search for this extra runs in initData.
        mEdit.setText(getIntent().getStringExtra(EXTRA_KEYWORD));
        // 绘制图标
        EditTextUtils.setIcon(SearchActivity.this, mEdit, R.drawable.ic_search);
        // 搜索
        mTextViewSearch.setOnClickListener(view -> onSearchClick(view));
        //更新查询结果设置
        if (!tabNames.isEmpty()) {
            mMaterialSpinner.setItems(tabNames);
        }
        mMaterialSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<Object>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // The spinner position is used directly as the tab and page index.
                selectedTab = position;
                updateTabs();
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }

            }
        });
        // 监听软键盘的搜索键
        mEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //已命中软键盘搜索才进行操作
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (v.getText().toString().trim().equals("")) {
                        Toaster.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return false;
                    }
                    search(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

    }
    /**
     * The popup gets the current results list and is kept in popupView, so later results reach it
     * through StatisticsEvent while it is showing.
     */
    @OnClick(R.id.statistics)
    public void statistics() {
        // 从顶部弹出搜索统计
        popupView = new XPopup.Builder(getContext()).popupAnimation(PopupAnimation.TranslateFromTop)
                .b0(true).asCustom(new SearchStatisticsPopup(getContext(), results)).show();
    }

    @OnClick(R.id.lxy)
    public void lxy(){
        // Opens the URI held in AppConfig.signKey.
        UriLauncher.openUri(this,AppConfig.signKey);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so SearchEvent delivery is limited to the
        // activity's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels outstanding requests for the current keyword once the activity is gone.
        cancelSearch(keyword);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartSearchEvent(SearchEvent searchEvent) {
        // Runs the search first and then shows the event's keyword in the edit box.
        search(searchEvent.getKeyword());
        mEdit.setText(searchEvent.getKeyword());
    }

    @Override
    public void initData() {
        // A null extra means the activity was opened without a keyword, so no search starts;
        // otherwise the trimmed keyword is searched.
        String extra = getIntent().getStringExtra(SearchActivity.EXTRA_KEYWORD);
        if (extra != null) {
            search(extra.trim());
        }
    }
}
