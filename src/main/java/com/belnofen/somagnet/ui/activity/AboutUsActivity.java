/*
 * Shows the about screen. The title text is set from AppConfig.session, and the back view closes
 * the activity. The R.id.check_updata view reacts only when the installed version code equals
 * AppConfig.retryCount.
 */
package com.belnofen.somagnet.ui.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belnofen.somagnet.R;
import com.belnofen.somagnet.app.AppActivity;

import app.config.StringDecoder;
import app.storage.AppConfig;

public class AboutUsActivity extends AppActivity {

    @Override
    public int getLayoutId() {
        return R.layout.about_us;
    }

    @Override
    public void initView() {

        ((TextView) findViewById(R.id.text_tilte)).setText(AppConfig.session);
        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.check_updata).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast appears only on an exact match, and any other value makes the click a
                // no-op. For example, version code 5 with retryCount 5 shows the toast, while 5
                // with 6 shows nothing.
                if (com.blankj.utilcode.util.AppUtils.getAppVersionCode() == AppConfig.retryCount) {
                    Toast.makeText(AboutUsActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void initData() {

    }

}
