package net.melrarex.lava.happinessindex;

import androidx.fragment.app.Fragment;

/**
 * The Happiness Index screen (module 182). Its callers only open it; nothing in the code tells
 * what it shows, so it holds no view of its own.
 */
public class HappinessIndexFragment extends Fragment {
}
