/*
 * Hosts one SiteFragment: initView gives the status bar a white color in full-screen mode, then
 * adds the fragment into the R.id.fragment container of activity_site. initData does nothing.
 */
package com.belnofen.somagnet.ui.activity;

import com.gyf.immersionbar.ImmersionBar;
import com.belnofen.somagnet.R;
import com.belnofen.somagnet.app.AppActivity;
import com.belnofen.somagnet.ui.fragment.SiteFragment;

public class SiteActivity extends AppActivity  {

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        ImmersionBar.with(this).statusBarColor(R.color.white).fullScreen(true).init();

        // The add call removes nothing already in the container, so it relies on the container
        // being empty when initView runs.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment, SiteFragment.newInstance()).commit();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_site;
    }



}
