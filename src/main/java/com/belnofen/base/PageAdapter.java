/*
 * FragmentPagerAdapter over a mutable list; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the
 * visible page reaches RESUMED. addFragment and clearFragments do not notify, so the caller must
 * call notifyDataSetChanged after changing pages.
 */
package com.belnofen.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的 Fragment 适配器：页面可追加、可清空
 */
public class PageAdapter<F extends Fragment> extends FragmentPagerAdapter {

    private final List<F> fragments = new ArrayList<>();

    public PageAdapter(FragmentManager manager) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(F fragment) {
        fragments.add(fragment);
    }

    public void clearFragments() {
        fragments.clear();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    // 清空后同一位置是新的页面：按页面而不是按位置区分
    @Override
    public long getItemId(int position) {
        // The pager tags stored fragments by this id, so a new fragment at an old position is not
        // swapped for the old one.
        return fragments.get(position).hashCode();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = fragments.indexOf(object);
        // POSITION_NONE makes the pager drop pages that are no longer in the list.
        return index < 0 ? POSITION_NONE : index;
    }
}
