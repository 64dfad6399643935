/*
 * Shows a list of task statistics in a popup capped at 70% of the screen height, and appends more
 * entries as they arrive over the default EventBus. The constructor stores the initial list.
 * onCreate registers for events and fills the adapter, and onDestroy unregisters, so events reach
 * this popup only between those two callbacks.
 */
package com.belnofen.somagnet.ui.popup;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.PositionPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.belnofen.somagnet.R;
import com.belnofen.somagnet.ui.adapter.StatisticsAdapter;

import app.model.TaskInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.StatisticsEvent;

public class SearchStatisticsPopup extends PositionPopupView {
    public List<TaskInfo> statistics;
    private StatisticsAdapter adapter;

    public SearchStatisticsPopup(@NonNull Context context, List<TaskInfo> statistics) {
        super(context);
        this.statistics = statistics;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // The adapter is created here rather than in the constructor, so onAddStatisticsEvent
        // relies on onCreate having run first.
        adapter = new StatisticsAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.addData(statistics);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_search_statistics;
    }

    @Override
    public int getMaxHeight() {
        // For example, a screen height of 2000 px gives a maximum popup height of 1400 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.7);
    }

    /**
     * 添加到统计
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddStatisticsEvent(StatisticsEvent event) {
        // This runs on the main thread, as threadMode requests, so the adapter is only touched
        // from the UI thread.
        adapter.addData(event.getStatistics());
        // Only the last position of the adapter data is reported as inserted.
        adapter.notifyItemInserted(adapter.getData().size() - 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from delivering further StatisticsEvents to a popup
        // that has been destroyed.
        EventBus.getDefault().unregister(this);
    }
}
