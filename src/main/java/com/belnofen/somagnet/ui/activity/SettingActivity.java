/*
 * Settings screen whose initView maps each clickable view in activity_setting to one action. The
 * actions open the browse, open and copy history screens or About Us, launch the scheme in
 * AppConfig.apiPath, open the URI in AppConfig.channel, share AppConfig.apiHost as text, show the
 * agreement popup, or close the screen. No data is loaded.
 */
package com.belnofen.somagnet.ui.activity;

import android.content.Intent;
import android.view.View;

import com.belnofen.somagnet.R;
import com.belnofen.somagnet.app.AppActivity;
import com.belnofen.somagnet.helper.PrivacyHelper;
import com.belnofen.somagnet.utils.SchemeLauncher;
import com.belnofen.somagnet.utils.ShareUtils;
import com.belnofen.somagnet.utils.UriLauncher;

import app.storage.AppConfig;

public class SettingActivity extends AppActivity {


    private void openBrowseHistory(View view) {
        startActivity(new Intent(getContext(), BrowseHistroyActivity.class));
    }

    private void openHistory(View view) {
        startActivity(new Intent(getContext(), HistroyActivity.class));
    }

    private void openCopyHistory(View view) {
        startActivity(new Intent(getContext(), CopyHistroyActivity.class));
    }

    private void joinDiscussion(View view) {
        // Opens the scheme stored in AppConfig.apiPath through SchemeLauncher.
        SchemeLauncher.openScheme(getContext(), AppConfig.apiPath);
    }

    private void shareApp(View view) {
        // Shares AppConfig.apiHost, passing an empty string as the second text argument.
        ShareUtils.shareText(getContext(), AppConfig.apiHost,
                "");
    }

    private void openDuty(View view) {
        // Shows the agreement popup from PrivacyHelper instead of opening a separate screen.
        PrivacyHelper.showAgreementPopup(getContext());
    }

    private void checkUpdate(View view) {
        // Update checking only opens the URI in AppConfig.channel; no version is compared here.
        UriLauncher.openUri(getContext(), AppConfig.channel);
    }

    private void openAboutUs(View view) {
        startActivity(new Intent(this, AboutUsActivity.class));
    }

    private void goBack(View view) {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        findViewById(R.id.browse).setOnClickListener(view -> openBrowseHistory(view));
        findViewById(R.id.open_history).setOnClickListener(view -> openHistory(view));
        findViewById(R.id.copy_history).setOnClickListener(view -> openCopyHistory(view));
        findViewById(R.id.add_discussinn).setOnClickListener(view -> joinDiscussion(view));
        findViewById(R.id.share).setOnClickListener(view -> shareApp(view));
        findViewById(R.id.duty).setOnClickListener(view -> openDuty(view));
        findViewById(R.id.updata).setOnClickListener(view -> checkUpdate(view));
        findViewById(R.id.about_us).setOnClickListener(view -> openAboutUs(view));
        // The whole R.id.relative_layout acts as the back control and finishes the screen.
        findViewById(R.id.relative_layout).setOnClickListener(view -> goBack(view));
    }

    @Override
    public void initData() {
    }
}
