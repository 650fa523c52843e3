/*
 * Two parallel lists keep each page and its title resource at the same index. addFragment appends
 * to both and then notifies the pager. getFragmentPosition looks a page up by its title resource,
 * so it returns -1 for a title never added and the first index for a title added twice.
 */
package com.evroto.evroto.widgets.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments, each titled by a string resource.
 */
public class BasePagerAdapter extends FragmentPagerAdapter {

    private final Context context;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<Integer> titles = new ArrayList<>();

    public BasePagerAdapter(Context context, FragmentManager fragmentManager) {
        // Only the page on screen is resumed; the other created pages are kept no further than
        // STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    public void addFragment(Fragment fragment, int titleRes) {
        fragments.add(fragment);
        titles.add(titleRes);
        notifyDataSetChanged();
    }

    public int getFragmentPosition(int titleRes) {
        return titles.indexOf(titleRes);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(titles.get(position));
    }
}
