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
        ImmersionBar.with(this).p2(R.color.white).c0(true).P0();

        getSupportFragmentManager().beginTransaction().f(R.id.fragment, SiteFragment.newInstance()).q();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_site;
    }



}
