/*
 * Opens a full-screen page that loads the address held in AppConfig.Extras.secretKey into an
 * AgentWeb view filling R.id.container. The static start method launches it from any Context, and
 * initView builds and starts the web view.
 */
package com.belnofen.somagnet.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.belnofen.somagnet.R;
import com.belnofen.somagnet.app.AppActivity;

import app.storage.AppConfig;

public class AdActivity extends AppActivity {

    private AgentWeb agentWeb;

    /**
     * A non-Activity Context has no task for the new screen to join, so FLAG_ACTIVITY_NEW_TASK is
     * added. Without that flag, Android refuses the start from such a context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AdActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ad;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this)
                .fullScreen(true)
                .init();
        LinearLayout linearLayout = findViewById(R.id.container);
        // The web view is attached with MATCH_PARENT in both directions and shows a loading
        // indicator in the accent color. go begins loading right away, so the address must already
        // be set before this screen opens.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(getResources().getColor(R.color.common_accent_color))
                .createAgentWeb()
                .ready()
                .go(AppConfig.Extras.secretKey);
    }

    @Override
    public void initData() {

    }
}
