/*
 * Supplies a view pager with pages from a fragment list given at construction, one page per entry
 * in list order; the list is kept by reference, not copied.
 */
package com.valnetix.tab;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FmPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;

    public FmPagerAdapter(List<Fragment> fragmentList, FragmentManager fm) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero pages.
        if (fragmentList != null && !fragmentList.isEmpty()){
            return fragmentList.size();
        }
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }
}
