/*
 * Adds optional titles to PageAdapter, read by page position: a null list gives no titles, and a
 * list shorter than the pages throws IndexOutOfBoundsException.
 */
package com.belnofen.base;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * 任意 Fragment 的页面适配器，可带页面标题
 */
public class PagerFragmentAdapter extends PageAdapter<Fragment> {

    @Nullable
    private final List<CharSequence> titles;

    public PagerFragmentAdapter(FragmentManager manager, @Nullable List<CharSequence> titles) {
        super(manager);
        this.titles = titles;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? null : titles.get(position);
    }
}
