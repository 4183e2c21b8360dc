package net.melrarex.lava.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import net.melrarex.lava.dto.ViewPagerFragmentItems;

/**
 * The retailer profile tabs: one page a ViewPagerFragmentItems, its name as the tab title that
 * TabLayout.setupWithViewPager reads.
 */
public class UpdateRetailerPagerAdapter extends FragmentStatePagerAdapter {

    private List<ViewPagerFragmentItems> items;

    public UpdateRetailerPagerAdapter(FragmentManager fm, List<ViewPagerFragmentItems> items) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        return items.get(position).fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).name;
    }
}
