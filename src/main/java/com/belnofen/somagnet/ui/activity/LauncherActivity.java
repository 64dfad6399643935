/*
 * Entry screen that does no view setup and, once its data step runs, opens MainActivity and
 * finishes itself so back does not return here.
 */
package com.belnofen.somagnet.ui.activity;

import com.belnofen.somagnet.R;
import com.belnofen.somagnet.app.AppActivity;

public class LauncherActivity extends AppActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_launcer;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        MainActivity.start(this);
        finish();
    }
}
