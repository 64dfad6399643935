/*
 * Lists TaskInfo sites with name, info, a shortened main URL and id, in one of two modes held in
 * editMode. In edit mode each row shows a selection mark driven by isFinished. Otherwise it shows
 * a toggle whose state comes from the LitePal SubscribeSiteModel record matched through the item's
 * id. After setEditMode, the list must be refreshed for rows to redraw in the new mode.
 */
package com.belnofen.somagnet.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belnofen.somagnet.R;
import com.belnofen.somagnet.model.SubscribeSiteModel;

import app.config.StringDecoder;
import app.model.TaskInfo;
import app.text.TextHelper;

import org.litepal.LitePal;

public class SiteAdapter extends BaseQuickAdapter<TaskInfo, BaseViewHolder> {

    /**
     * Defaults to false, so rows start with the switch visible and the selection mark hidden.
     */
    private boolean editMode;

    public SiteAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, TaskInfo item) {

        if (item == null) {
            return;
        }

        try {
            holder.setText(R.id.title, item.getName());
            holder.setText(R.id.info, item.getInfo());
            // A task without a request throws here, and the outer catch then leaves the id and
            // icons of that row unset.
            holder.setText(R.id.offer,StringDecoder.decode(new byte[]{}, new byte[]{})+TextHelper.cutAtDelimiter(item.getRequest().getMainUrl())+StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The id is turned into text by concatenation, because setText with an int would be
            // read as a string resource id.
            holder.setText(R.id.id, item.getId() + "");

            ImageView switchIv = holder.getView(R.id.switchIv);
            ImageView selectIv = holder.getView(R.id.selectIv);

            if (editMode) {
                selectIv.setVisibility(View.VISIBLE);
                switchIv.setVisibility(View.GONE);
                // The mark is xz_on when isFinished is true and xz otherwise.
                selectIv.setImageResource(item.isFinished() ? R.drawable.xz_on : R.drawable.xz);
            }
            else {
                selectIv.setVisibility(View.GONE);
                switchIv.setVisibility(View.VISIBLE);
                try {
                    // This runs one database query per bound row, filtering on a decoded condition
                    // with the item id as argument. If no record matches, findFirst returns null
                    // and the inner catch leaves the switch icon as it was.
                    SubscribeSiteModel subscribeSiteModel = LitePal.where(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getId() + "").findFirst(SubscribeSiteModel.class);
                    switchIv.setImageResource(subscribeSiteModel.isSwitch() ? R.drawable.ic_switch_on : R.drawable.ic_switch);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getEditMode() {
        return editMode;
    }

    public void setEditMode(boolean isEditing) {
        this.editMode = isEditing;
    }
}
