/*
 * Shows a tab strip over a pager. onCreateView inflates the layout, gives the pager a four-page
 * adapter and links the tabs to it, so the tab labels come from the adapter's titles. Two pages
 * are plain fragments. The other two are built through newInstance and then given a language name
 * in their arguments.
 */
package com.elrovo.news.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrovo.news.R;

/**
 * The home content of Main2Activity: the Telugu feed, Telugu news, Tamil and English feeds as
 * tabs.
 */
public class MainFragment extends BaseFragment {
    View rootView;
    TabLayout tabLayout;
    ViewPager viewPager;

    public MainFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tablayout_main);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager_main);
        // Child fragment manager, so the tabs are dropped with this fragment when Home replaces it.
        viewPager.setAdapter(new TabsPagerAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        return rootView;
    }

    /**
     * FragmentStatePagerAdapter calls getItem whenever it needs a page and may drop pages and
     * rebuild them later, so every call here creates a new fragment. getCount is the length of
     * titles, so adding a tab needs both a title and a case in getItem.
     */
    private class TabsPagerAdapter extends FragmentStatePagerAdapter {
        private final String[] titles = {"Telugu", "Telugu News", "Tamil", "English"};

        TabsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new TabOneFragment();
                case 1:
                    return new TabTwoFragment();
                case 2:
                    // TabThreeFragment and TabFourFragment read their language name from "lang".
                    TabThreeFragment tabThreeFragment = TabThreeFragment.newInstance(1);
                    // Relies on newInstance having set an arguments bundle; the key is added to
                    // that same bundle before the pager attaches the fragment.
                    tabThreeFragment.getArguments().putString("lang", "Tamil");
                    return tabThreeFragment;
                // Every position other than 0, 1 and 2 ends up here; with a count of 4, that is
                // only position 3.
                default:
                    TabFourFragment tabFourFragment = TabFourFragment.newInstance(1);
                    tabFourFragment.getArguments().putString("lang", "English");
                    return tabFourFragment;
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The pager asks only for positions below getCount, so the index stays within titles.
            return titles[position];
        }
    }
}
