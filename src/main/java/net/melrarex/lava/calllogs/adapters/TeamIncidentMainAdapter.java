package net.melrarex.lava.calllogs.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import net.melrarex.lava.dto.ViewPagerFragmentItems;

/**
 * The team incident tabs: one page a ViewPagerFragmentItems, its name as the tab title.
 */
public class TeamIncidentMainAdapter extends FragmentStatePagerAdapter {

    private ArrayList<ViewPagerFragmentItems> mItems;

    public TeamIncidentMainAdapter(FragmentManager fm, ArrayList<ViewPagerFragmentItems> items) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mItems = items;
    }

    @Override
    public Fragment getItem(int position) {
        return mItems.get(position).fragment;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mItems.get(position).name;
    }
}
