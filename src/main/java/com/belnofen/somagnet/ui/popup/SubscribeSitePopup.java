/*
 * Shows a bottom popup listing the sites from SubscribeSiteManager, where tapping a row toggles
 * its subscription. Each toggle is written through the manager at once, redraws that row,
 * refreshes both count labels from the manager's subscribed list and posts a SubscribeEvent so
 * that other subscribers can refresh. The count button saves the adapter's whole list back through
 * the manager and redraws every row. updateCountTexts reads countButton and tipsView, so both must
 * be looked up before its first call in onCreate.
 */
package com.belnofen.somagnet.ui.popup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.shape.view.ShapeButton;
import com.hjq.toast.Toaster;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.belnofen.somagnet.R;
import com.belnofen.somagnet.helper.SubscribeSiteManager;
import com.belnofen.somagnet.ui.adapter.SubscribeSiteAdapter;

import app.model.TaskInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.config.StringDecoder;

import event.SubscribeEvent;

public class SubscribeSitePopup extends BottomPopupView {
    private RecyclerView recyclerView;
    private SubscribeSiteAdapter siteAdapter;
    private ShapeButton countButton;
    private AppCompatTextView tipsView;

    public SubscribeSitePopup(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        List<TaskInfo> siteList = SubscribeSiteManager.getSiteList();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        siteAdapter = new SubscribeSiteAdapter(R.layout.item_subscribe_site);
        siteAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position indexes the adapter data filled from getSiteList below. Whether to
                // subscribe or unsubscribe depends on the manager's current state, not on anything
                // stored in the row.
                TaskInfo taskInfo = siteAdapter.getData().get(position);
                if (SubscribeSiteManager.isSubscribed(taskInfo)) {
                    SubscribeSiteManager.deleteSite(taskInfo);
                } else {
                    SubscribeSiteManager.saveSite(taskInfo);
                }
                // The row is redrawn after the manager changes, so its bound view picks up the new
                // subscription state.
                siteAdapter.notifyItemChanged(position);
                // The count is read again from the manager rather than adjusted by one, so it
                // always matches what the manager holds.
                List<TaskInfo> subscribedSites = SubscribeSiteManager.getSubscribedSites();
                updateCountTexts(subscribedSites.size());
                EventBus.getDefault().post(new SubscribeEvent());
            }
        });
        siteAdapter.addData(siteList);
        recyclerView.setAdapter(siteAdapter);


        // countButton and tipsView are assigned before the updateCountTexts call at the end of
        // onCreate, which would otherwise fail on a null view.
        countButton = findViewById(R.id.subsctibeCount);
        countButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndRefresh();
                Toaster.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        tipsView = findViewById(R.id.tips);
        updateCountTexts(SubscribeSiteManager.getSubscribedSites().size());
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_subscribe_site;
    }

    @Override
    public int getMaxHeight() {
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.7);
    }

    /**
     * 保存并刷新
     */
    private void saveAndRefresh() {
        // The full adapter list is saved, not only the subscribed entries, and every row is then
        // rebound.
        SubscribeSiteManager.saveSites(siteAdapter.getData());
        siteAdapter.notifyDataSetChanged();
    }

    private void updateCountTexts(int count) {
        // The button shows the total number of listed sites, while the tips text uses count, the
        // number subscribed. For example, 12 sites with 3 subscribed puts 12 on the button and 3
        // in the tips.
        String countBtnText =
                StringDecoder.decode(new byte[]{}, new byte[]{}) + siteAdapter.getData().size() + StringDecoder.decode(new byte[]{}, new byte[]{});
        countButton.setText(countBtnText);
        // Zero subscriptions get their own message with no number in it.
        if (count == 0) {
            tipsView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            tipsView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + count + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
