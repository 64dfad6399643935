package com.belnofen.somagnet.ui.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belnofen.somagnet.R;
import com.belnofen.somagnet.app.AppActivity;
import com.belnofen.somagnet.app.AppApplication;
import com.belnofen.somagnet.utils.EditTextUtils;

import app.config.StringDecoder;
import app.storage.AppConfig;

public class AboutUsActivity extends AppActivity {

    @Override
    public int getLayoutId() {
        return R.layout.about_us;
    }

    @Override
    public void initViews() {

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
                if (EditTextUtils.getVersionCode(AppApplication.getInstance(), AppApplication.getInstance().getPackageName()) == AppConfig.retryCount) {
                    Toast.makeText(AboutUsActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void initData() {

    }

}
