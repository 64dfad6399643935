/*
 * Settings screen whose rows open history screens, an external link, a share sheet, a disclaimer
 * popup, an update link or the about screen. initView binds each row id in the layout to one
 * private handler. Each handler ignores the clicked view and makes a single call, reading link and
 * share targets from AppConfig fields.
 */
package com.belnofen.somagnet.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.belnofen.somagnet.R;
import com.belnofen.somagnet.app.AppActivity;
import com.belnofen.somagnet.helper.PrivacyHelper;
import com.belnofen.somagnet.ui.activity.AboutUsActivity;
import com.belnofen.somagnet.ui.activity.BrowseHistroyActivity;
import com.belnofen.somagnet.ui.activity.CopyHistroyActivity;
import com.belnofen.somagnet.ui.activity.HistroyActivity;
import com.belnofen.somagnet.utils.UriLauncher;
import com.belnofen.somagnet.utils.SchemeLauncher;
import com.belnofen.somagnet.utils.ShareUtils;

import app.adapter.BaseFragment;
import app.storage.AppConfig;

public class SettingFragment extends BaseFragment<AppActivity> {

    private void openBrowseHistory(View view) {
        startActivity(new Intent(getContext(), BrowseHistroyActivity.class));
    }

    private void openHistory(View view) {
        startActivity(new Intent(getContext(), HistroyActivity.class));
    }

    private void openCopyHistory(View view) {
        startActivity(new Intent(getContext(), CopyHistroyActivity.class));
    }

    /**
     * 打开讨论链接
     */
    private void openDiscussionLink(View view) {
        // Opens AppConfig.apiPath through SchemeLauncher, while the update row uses UriLauncher
        // instead.
        SchemeLauncher.openScheme(getContext(), AppConfig.apiPath);
    }

    /**
     * 分享
     */
    private void shareApp(View view) {
        // Shares AppConfig.apiHost as the text, with an empty string as the third argument.
        ShareUtils.shareText(getContext(), AppConfig.apiHost, "");
    }

    /**
     * 免责声明
     */
    private void showDisclaimer(View view) {
        PrivacyHelper.showAgreementPopup(getContext());
    }

    /**
     * 检查更新
     */
    private void checkUpdate(View view) {
        UriLauncher.openUri(getContext(), AppConfig.channel);
    }

    /**
     * 打开关于我们
     */
    private void openAboutUs(View view) {
        startActivity(new Intent(getContext(), AboutUsActivity.class));
    }

    private void quit(View view) {
        // Ends the screen through the base class's finish; initView binds it to relative_layout.
        finish();
    }

    public static SettingFragment newInstance() {
        SettingFragment fragment = new SettingFragment();
        return fragment;
    }


    @Override
    public int getLayoutId() {
        // Must contain every id that initView looks up.
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        // Method references keep each row's click logic in its own handler.
        findViewById(R.id.browse).setOnClickListener(this::openBrowseHistory);
        findViewById(R.id.open_history).setOnClickListener(this::openHistory);
        findViewById(R.id.copy_history).setOnClickListener(this::openCopyHistory);

        findViewById(R.id.add_discussinn).setOnClickListener(this::openDiscussionLink);
        findViewById(R.id.share).setOnClickListener(this::shareApp);
        findViewById(R.id.duty).setOnClickListener(this::showDisclaimer);
        findViewById(R.id.updata).setOnClickListener(this::checkUpdate);
        findViewById(R.id.about_us).setOnClickListener(this::openAboutUs);

        findViewById(R.id.relative_layout)
                .setOnClickListener(
                        this::quit);
    }

    /**
     * Nothing to load; all behaviour is wired in initView.
     */
    @Override
    public void initData() {

    }
}
