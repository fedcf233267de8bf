/*
 * Shows a category's items as two ViewPager pages: a list of all of them, and a map of their
 * businesses and the regions. List clicks are passed up to the parent POIFragment. It also lets a
 * caller start and stop GPS updates through the activity's location service.
 */
package com.lorrevan.fragment.poi.list;

import android.app.Fragment;
import android.content.Context;
import android.location.*;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.*;

import com.lorrevan.R;
import com.lorrevan.adapter.poi.POIItemsPagerAdapter;
import com.lorrevan.fragment.poi.POIFragment;
import com.lorrevan.manager.POIDataManager;
import com.lorrevan.model.poi.*;

import java.util.*;

public class POIItemsFragment extends Fragment implements POIItemsListFragment.POIItemsListListener {

    private POIItemsPagerAdapter adapter;

    public static POIItemsFragment newInstance(POICategory previousCategory, POICategory category, List<POIItem> items, List<POIRegion> regions, POIDataManager dataManager) {
        POIItemsFragment fragment = new POIItemsFragment();
        // Only businesses go to the map; e.g. [Cafes, Quay Bistro] gives the map Quay Bistro alone
        // when Cafes is a category.
        List<POIBusiness> businesses = new ArrayList<POIBusiness>();
        for (POIItem item : items) {
            if (item instanceof POIBusiness) {
                businesses.add((POIBusiness) item);
            }
        }
        // Built here, before any view exists, because the map page is handed the adapter.
        fragment.adapter = new POIItemsPagerAdapter(fragment);
        fragment.adapter.setFragments(POIItemsListFragment.newInstance(category, items),
                POIItemsMapFragment.getInstance(category, businesses, regions, dataManager, fragment.adapter));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager pager = new ViewPager(getActivity());
        // The id is required: the adapter adds each page into container.getId().
        pager.setId(R.id.vp_poi_items);
        pager.setAdapter(adapter);
        return pager;
    }

    @Override
    public void onPOIItemClicked(POICategory category, POIItem item) {
        ((POIFragment) getParentFragment()).onPOIItemClicked(category, item);
    }

    @Override
    public void onPOIItemClicked(POIItem item) {
        ((POIFragment) getParentFragment()).onPOIItemClicked(item);
    }

    public void addLocationListener(LocationListener listener) {
        ((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE)).requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener);
    }

    public void removeLocationListener(LocationListener listener) {
        ((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(listener);
    }
}
