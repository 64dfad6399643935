/*
 * Bottom sheet that shows one magnet result's title and link, with open, copy and share actions.
 * Open records the result in history. It then either launches the only available app directly or
 * shows a MagnetAppPopup for choosing one. Copy and share work on the link text shown on screen,
 * so they still act when no result was passed in.
 */
package com.belnofen.somagnet.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.update.AppItem;

import com.hjq.toast.Toaster;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belnofen.somagnet.R;
import com.belnofen.somagnet.helper.AppLauncher;
import com.belnofen.somagnet.utils.ClipboardUtils;
import com.belnofen.somagnet.utils.HistoryRepository;
import com.belnofen.somagnet.utils.ShareUtils;

import app.model.SearchItem;
import app.config.StringDecoder;
import app.storage.AppConfig;

import java.util.List;

public class MagnetInfoPopup extends BottomPopupView {
    private SearchItem magnet;

    public MagnetInfoPopup(@NonNull Context context, SearchItem magnet) {
        super(context);
        this.magnet = magnet;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_magnet_info;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TextView title = findViewById(R.id.title);
        TextView link = findViewById(R.id.link);
        // With no result, placeholder text fills both views and the open action does nothing.
        if (magnet == null) {
            title.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            link.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            title.setText(magnet.getTitle());
            link.setText(magnet.getMagnet());
        }
        findViewById(R.id.open).setOnClickListener(this::onOpenClick);
        findViewById(R.id.copy).setOnClickListener(v -> onCopyClick(link, v));
        findViewById(R.id.share).setOnClickListener(v -> onShareClick(link, v));
        // Runs loadAppList on a new thread and discards the list; the open action calls it again
        // when tapped.
        new Thread(this::preloadApps).start();
    }

    private void preloadApps() {
        AppLauncher.loadAppList(getContext());
    }

    private void onOpenClick(View v) {
        if (magnet == null) {
            return;
        }
        HistoryRepository.saveMagnetHistory(magnet.getTitle(), magnet.getMagnet());
        // The chooser is skipped only when envCode is 2 and exactly one app is found. With zero or
        // several apps, or any other envCode, the chooser is shown.
        if (AppConfig.envCode == 2) {
            List<AppItem> apps = AppLauncher.loadAppList(getContext());
            if (apps.size() == 1) {
                AppLauncher.openItem(getContext(), apps.get(0), magnet.getMagnet());
                return;
            }
        }
        new XPopup.Builder(getContext())
                .O(true)
                .asCustom(new MagnetAppPopup(getContext(), magnet)).show();
    }

    private void onCopyClick(TextView link, View v) {

        // Copy history is written only for a real result, but the clipboard copy happens either
        // way.
        if (magnet != null) {
            HistoryRepository.saveCopyHistory(magnet.getTitle(), magnet.getMagnet());
        }

        ClipboardUtils.copyText(getContext(), link.getText().toString());
        Toaster.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void onShareClick(TextView link, View v) {
        ShareUtils.shareText(getContext(), link.getText().toString(), "");
    }
}
