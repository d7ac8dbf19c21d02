/*
 * Supplies the home, starred-sentence and settings tabs to a fragment state pager and keeps a
 * reference to each tab's current fragment. The position-based factory creates each fragment
 * lazily and caches it. instantiateItem then overwrites the cache with whatever fragment the pager
 * actually attached. destroyItem is empty, so pages are never removed by this adapter.
 */
package com.dalvifen.dictbox.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalvifen.dictbox.fragment.HomeFragment;
import com.dalvifen.dictbox.fragment.SettingsFragment;
import com.dalvifen.dictbox.fragment.StarredSentenceFragment;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
    private Fragment homeFragment;
    private Fragment starredFragment;
    private Fragment settingsFragment;
    private int pageCount;

    /**
     * The page count is fixed here. Only positions 0 to 2 have fragments, and any higher position
     * gets null from the factory.
     */
    public TabPagerAdapter(FragmentManager fragmentManager, int pageCount) {
        super(fragmentManager);
        this.pageCount = pageCount;
    }


    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                }
                return homeFragment;

            case 1:
                if (starredFragment == null) {
                    starredFragment = new StarredSentenceFragment();
                }
                return starredFragment;


            case 2:
                if (settingsFragment == null) {
                    settingsFragment = new SettingsFragment();
                }
                return settingsFragment;
        }

        return null;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // After state restoration, the superclass can return a restored fragment instead of
        // calling the factory, so the cached field is replaced to keep pointing at the live page.
        Object ret = super.instantiateItem(container, position);

        switch (position) {
            case 0:
                homeFragment = (HomeFragment) ret;
                break;
            case 1:
                starredFragment = (StarredSentenceFragment) ret;
                break;
            case 2:
                settingsFragment = (SettingsFragment) ret;
                break;
        }

        return ret;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
