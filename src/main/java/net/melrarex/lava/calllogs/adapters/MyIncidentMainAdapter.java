package net.melrarex.lava.calllogs.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import net.melrarex.lava.dto.ViewPagerFragmentItems;

/**
 * The incident tabs (my incidents, incidents to resolve): one page a ViewPagerFragmentItems, its
 * name as the tab title. The callers keep the page fragments and, on a refresh, hand them new
 * lists and call notifyDataSetChanged, so every page is re-attached and builds its views again.
 */
public class MyIncidentMainAdapter extends FragmentPagerAdapter {

    private ArrayList<ViewPagerFragmentItems> mItems;

    public MyIncidentMainAdapter(FragmentManager fm, ArrayList<ViewPagerFragmentItems> items) {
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
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mItems.get(position).name;
    }
}
