/*
 * Pages a fixed set of fragments in a ViewPager. Each page's object is its fragment, added on
 * first use into the pager's container through the parent's child manager, and a view belongs to
 * the page whose fragment built it. setFragments must run before the pager asks for the count.
 */
package com.lorrevan.adapter.poi;

import android.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.*;

public class POIItemsPagerAdapter extends PagerAdapter {

    private final Fragment parent;
    private Fragment[] fragments;

    public POIItemsPagerAdapter(Fragment parent) {
        this.parent = parent;
    }

    public void setFragments(Fragment... fragments) {
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // a page added before puts its view back itself
        if (!fragments[position].isAdded()) {
            // The pager needs an id for container.getId() to name; the view appears once the
            // commit runs.
            parent.getChildFragmentManager().beginTransaction().add(container.getId(), fragments[position]).commit();
        }
        return fragments[position];
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
