/*
 * Pairs a Fragment with a name string in one holder; both public fields can be reassigned at any
 * time.
 */
package net.melrarex.lava.dto;

import androidx.fragment.app.Fragment;

public class ViewPagerFragmentItems  {

    public Fragment fragment;
    public String name;

    public ViewPagerFragmentItems(Fragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }
}
