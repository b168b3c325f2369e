package com.evderel.rt5010w.dl_wrx_36.dashboard.wififragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the Wi-Fi tab in the order they are added: the primary page first, then the guest page.
 */
public class WifiViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();

    public WifiViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Tab labels for TabLayout.setupWithViewPager.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "Main" : "Guest";
    }
}
