/*
 * Side drawer that lists menu entries and shows the app version. onCreate fills a SimpleAdapter
 * with DrawerItem rows, each an icon plus a decoded title. A single click listener routes taps by
 * comparing the tapped row's title with decoded strings, so each action depends on title text
 * rather than on position. The targets are the history activities, sharing AppConfig.apiHost,
 * opening AppConfig values as a URI or scheme, and reopening the agreement sheet.
 */
package com.belnofen.somagnet.ui.popup;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.update.DrawerItem;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.core.DrawerPopupView;
import com.belnofen.somagnet.R;
import com.belnofen.somagnet.helper.PrivacyHelper;
import com.belnofen.somagnet.ui.activity.BrowseHistroyActivity;
import com.belnofen.somagnet.ui.activity.CopyHistroyActivity;
import com.belnofen.somagnet.ui.activity.HistroyActivity;
import com.belnofen.somagnet.ui.adapter.SimpleAdapter;
import com.belnofen.somagnet.utils.SchemeLauncher;
import com.belnofen.somagnet.utils.ShareUtils;
import com.belnofen.somagnet.utils.UriLauncher;

import app.config.StringDecoder;
import app.storage.AppConfig;

public class DrawerAboutPopup extends DrawerPopupView {
    public DrawerAboutPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_drawer_about;
    }

    /**
     * Set in onCreate and read by the click listener to look up the tapped row.
     */
    private SimpleAdapter adapter;

    @Override
    public void onCreate() {
        super.onCreate();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new SimpleAdapter(R.layout.item_simple);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The outer field is named explicitly because the callback's own adapter parameter
                // shadows it. The position indexes the same list that the addData calls filled.
                DrawerItem item = DrawerAboutPopup.this.adapter.getData().get(position);
                String title = item.getTitle();
                // Branches are tested in order and the first equal title wins. A title that
                // matches none of them does nothing. Renaming an entry in the addData calls below
                // needs the matching comparison changed here, or that row loses its action.
                if (title.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    SchemeLauncher.openScheme(getContext(), AppConfig.apiPath);
                } else if (title.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    ActivityUtils.startActivity(new Intent(getContext(), HistroyActivity.class));
                } else if (title.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    ActivityUtils.startActivity(new Intent(getContext(), BrowseHistroyActivity.class));
                } else if (title.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    ActivityUtils.startActivity(new Intent(getContext(), CopyHistroyActivity.class));
                } else if (title.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // Shares the AppConfig.apiHost value as text through ShareUtils.
                    ShareUtils.shareText(getContext(), AppConfig.apiHost, "");
                } else if (title.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // UriLauncher receives AppConfig.appId here and AppConfig.channel in the next
                    // branch.
                    UriLauncher.openUri(getContext(), AppConfig.appId);
                } else if (title.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    UriLauncher.openUri(getContext(), AppConfig.channel);
                } else if (title.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    PrivacyHelper.showAgreementPopup(getContext());
                }
            }
        });

        // Rows appear in the order they are added. A row does something only if its title equals
        // one of the strings compared in the listener.
        adapter.addData(new DrawerItem(R.drawable.ic_browse_history, StringDecoder.decode(new byte[]{}, new byte[]{})));
        adapter.addData(new DrawerItem(R.drawable.ic_histroy_black, StringDecoder.decode(new byte[]{}, new byte[]{})));
        adapter.addData(new DrawerItem(R.drawable.ic_copy_icon, StringDecoder.decode(new byte[]{}, new byte[]{})));
        adapter.addData(new DrawerItem(R.drawable.ic_share2, StringDecoder.decode(new byte[]{}, new byte[]{})));
        adapter.addData(new DrawerItem(R.drawable.ic_group, StringDecoder.decode(new byte[]{}, new byte[]{})));
        adapter.addData(new DrawerItem(R.drawable.ic_agreement2, StringDecoder.decode(new byte[]{}, new byte[]{})));
        adapter.addData(new DrawerItem(R.drawable.ic_refrest, StringDecoder.decode(new byte[]{}, new byte[]{})));

        // The adapter is attached only after its data and listener are in place.
        recyclerView.setAdapter(adapter);

        AppCompatTextView versionCode = findViewById(R.id.versionCode);
        // The version line is a decoded prefix followed by the installed version name from
        // AppUtils.
        versionCode.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + AppUtils.getAppVersionName());
    }
}
