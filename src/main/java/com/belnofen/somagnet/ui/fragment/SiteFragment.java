/*
 * Lists the sites the user has subscribed to, with a normal mode and an edit mode that share one
 * adapter. Outside edit mode, a tap flips the switch in the site's SubscribeSiteModel row through
 * LitePal. In edit mode, a tap flips the site's finished flag, which acts as the selection for
 * select-all and unsubscribe. loadSites rebuilds the list from SubscribeSiteManager after
 * initView, subscribe-all, unsubscribe and every SubscribeEvent. SiteFragment_ViewBinding wires
 * the @BindView fields and @OnClick handlers.
 */
package com.belnofen.somagnet.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belnofen.somagnet.R;
import com.belnofen.somagnet.app.AppActivity;
import com.belnofen.somagnet.helper.SubscribeSiteManager;
import com.belnofen.somagnet.model.SubscribeSiteModel;
import com.belnofen.somagnet.ui.adapter.SiteAdapter;

import app.adapter.BaseFragment;
import app.config.StringDecoder;
import event.SubscribeEvent;
import app.model.TaskInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class SiteFragment extends BaseFragment<AppActivity> {
    /**
     * Visible only in edit mode; setEditMode swaps it with mSubscribeLayout.
     */
    @BindView(R.id.editLayout)
    public LinearLayout mEditLayout;

    /**
     * Select-all toggle; its text both shows and decides the current all-selected state.
     */
    @BindView(R.id.select)
    public AppCompatTextView mSelectView;

    @BindView(R.id.subscribeLayout)
    public LinearLayout mSubscribeLayout;

    private SiteAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_site;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView =
                findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SiteAdapter(R.layout.item_site);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> quickAdapter, @NonNull View view, int position) {
                TaskInfo site = adapter.getData().get(position);
                // Outside edit mode a click toggles the site's subscription, in edit mode its selection
                if (!adapter.getEditMode()) {
                    try {
                        // Looks up the stored row for this site by its id as a string; if LitePal
                        // finds no row, the next line throws and the catch below absorbs it.
                        SubscribeSiteModel siteModel = LitePal.where(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                        site.getId() + "")
                                .findFirst(SubscribeSiteModel.class);
                        if (siteModel.isSwitch()) {
                            siteModel.setSwitch(false);
                        } else {
                            siteModel.setSwitch(true);
                        }
                        // Saves the toggled switch back to the row matching the same condition,
                        // then redraws only this row.
                        siteModel.saveOrUpdate(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                site.getId() + "");
                        adapter.notifyItemChanged(position);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } else {
                    // Edit-mode selection is kept in memory on the TaskInfo, not in the database.
                    site.setFinished(!site.isFinished ());
                    adapter.notifyItemChanged(position);
                    updateSelectText();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Starts in normal mode; this needs mEditLayout and mSubscribeLayout to be bound already.
        setEditMode(false);
        loadSites();
    }


    @Override
    public void initData() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration in onCreate is paired with unregistration in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread because loadSites changes the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadSubscribeEvent(SubscribeEvent event) {
        loadSites();
    }

    /**
     * Sets one of two labels based on isAllSelected; select compares the view's text with the same
     * labels to decide what to do.
     */
    private void updateSelectText() {
        if (isAllSelected()) {
            mSelectView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            mSelectView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static SiteFragment newInstance() {
        SiteFragment fragment = new SiteFragment();
        return fragment;
    }

    @OnClick(R.id.subscribe)
    public void subscribe() {
        SubscribeSiteManager.showSubscribePopup(getContext());
    }

    @OnClick(R.id.subscribeAll)
    public void subscribeAll() {
        SubscribeSiteManager.saveAllSites();
        loadSites();
        toast(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @OnClick(R.id.select)
    public void select() {
        // The current label picks the action: one label clears every selection, the other selects
        // all, and any other text does nothing.
        if (mSelectView.getText().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            setAllSelected(false);
            return;
        }

        if (mSelectView.getText().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            setAllSelected(true);
            return;
        }
    }

    /**
     * Sets every site's finished flag, redraws the whole list and updates the label.
     */
    private void setAllSelected(boolean isAllSelected) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getData().get(i).setFinished(isAllSelected);
        }
        adapter.notifyDataSetChanged();
        updateSelectText();
    }

    /**
     * Returns false at the first unselected site, so an empty list counts as all selected.
     */
    private boolean isAllSelected() {
        for (int i = 0; i < adapter.getData().size(); i++) {
            boolean isSelected = adapter.getData().get(i).isFinished();
            if (!isSelected) {
                return false;
            }
        }
        return true;
    }

    @OnClick(R.id.edit)
    public void edit() {
        // With no subscribed sites, edit mode has nothing to act on, so the subscribe popup opens
        // instead.
        if (adapter.getData().size() == 0) {
            subscribe();
        } else {
            setEditMode(true);
        }
    }

    @OnClick(R.id.cancelEdit)
    public void cancelEdit() {
        setEditMode(false);
    }

    @OnClick(R.id.unsubscribe)
    public void unsubscribe() {
        // Collects the selected sites, deletes them through SubscribeSiteManager, reloads the list
        // and leaves edit mode; with nothing selected, an empty list is passed.
        List<TaskInfo> sites = new ArrayList<>();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).isFinished()) {
                sites.add(adapter.getData().get(i));
            }
        }
        SubscribeSiteManager.deleteSites(sites);
        loadSites();
        setEditMode(false);
    }

    /**
     * Swaps the two button bars and tells the adapter, whose edit mode decides how onItemClick
     * handles taps.
     */
    public void setEditMode(boolean isEditMode) {
        if (isEditMode) {
            mEditLayout.setVisibility(View.VISIBLE);
            mSubscribeLayout.setVisibility(View.GONE);
        } else {
            mEditLayout.setVisibility(View.GONE);
            mSubscribeLayout.setVisibility(View.VISIBLE);
        }
        adapter.setEditMode(isEditMode);
        adapter.notifyDataSetChanged();
    }

    private void loadSites() {
        // Clears the list first because addData appends; without this, a reload would duplicate
        // every site.
        adapter.setList(null);
        adapter.notifyDataSetChanged();
        List<TaskInfo> sites = SubscribeSiteManager.getSubscribedSites();
        adapter.addData(sites);
        adapter.notifyDataSetChanged();
        // With no subscriptions, the adapter shows layout_empty_site.
        adapter.setEmptyView(R.layout.layout_empty_site);
    }

}
