/*
 * Hosts one business screen: it keeps the business and a fragment class, and adds one fragment of
 * that class into its own FrameLayout. That child reads the business back through
 * getParentFragment().getBusiness().
 */
package com.lorrevan.fragment.poi.business;

import android.app.Fragment;
import android.os.Bundle;
import android.view.*;
import android.widget.FrameLayout;

import com.lorrevan.R;
import com.lorrevan.model.poi.*;

public class POIBusinessFragment extends Fragment {

    private POIBusiness business;
    /**
     * Must name a Fragment subclass with a public no-argument constructor, since
     * Fragment.instantiate builds it by name.
     */
    private Class fragmentClass;

    public static POIBusinessFragment newInstance(POICategory category, POIBusiness business, Class fragmentClass) {
        POIBusinessFragment fragment = new POIBusinessFragment();
        fragment.business = business;
        fragment.fragmentClass = fragmentClass;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Committed before the view exists; the child's view goes in once onCreateView returns the
        // layout with this id.
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.layout_poi_business, Fragment.instantiate(getActivity(), fragmentClass.getName()))
                .commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(getActivity());
        layout.setId(R.id.layout_poi_business);
        return layout;
    }

    public POIBusiness getBusiness() {
        return business;
    }
}
