/*
 * Hosts point-of-interest browsing as a stack of child fragments inside one content frame. When
 * the view is created it reads the top items and all regions from the local database and shows
 * them as the root list. Clicks from a list are routed by item type: categories open a deeper
 * list, businesses open a business screen, and regions fetch fresh data for that spot and rebuild
 * the root. A business queued with openPOIBusinessOnStart or openPOINewsOnStart is opened once on
 * top of the root and then cleared. Back handling pops the child stack but never removes its
 * single root entry.
 */
package com.lorrevan.fragment.poi;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lorrevan.R;
import com.lorrevan.activity.HomeActivity;
import com.lorrevan.config.poi.MapIconConfig;
import com.lorrevan.db.DatabaseHelper;
import com.lorrevan.fragment.SpiceFragment;
import com.lorrevan.fragment.poi.business.POIBusinessFragment;
import com.lorrevan.fragment.poi.business.POIDetailsFragment;
import com.lorrevan.fragment.poi.business.POINewsFragment;
import com.lorrevan.fragment.poi.list.POIItemsFragment;
import com.lorrevan.fragment.poi.list.POIItemsListFragment;
import com.lorrevan.manager.POIDataManager;
import com.lorrevan.manager.poi.image.POIBusinessDetailsImageManager;
import com.lorrevan.manager.poi.image.POIListIconImageManger;
import com.lorrevan.manager.poi.image.POIMapIconImageManger;
import com.lorrevan.model.listener.BasicResultListener;
import com.lorrevan.model.poi.POIBusiness;
import com.lorrevan.model.poi.POICategory;
import com.lorrevan.model.poi.POIItem;
import com.lorrevan.model.poi.POIRegion;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class POIFragment extends SpiceFragment implements POIItemsListFragment.POIItemsListListener, HomeActivity.DeviceBackButtonListener {

    public static final String TAG = POIFragment.class.getName();

    protected POIDataManager poiDataManager;

    protected FrameLayout poiContent;
    protected ProgressBar poiContentLoadingBar;

    protected List<POIItem> poiItems;
    protected List<POIRegion> regions;

    private POICategory mainCategory;

    private HomeActivity parentActivity;

    private String userID;
    /**
     * Set to true once the root list is shown, so a later onViewCreated on the same instance does
     * not rebuild it.
     */
    private boolean isPOIDataVisible;

    /**
     * The business queued to open after the root list, and the screen class to open it with; both
     * are set together by the two OnStart methods.
     */
    private POIBusiness onStartPOIBusiness;
    private Class defaultPOIFragmentClass;

    /**
     * Stores userID in the arguments Bundle so onCreate can read it back, including when the
     * system recreates the fragment.
     */
    public static POIFragment newInstance(String userID) {
        Bundle args = new Bundle();
        args.putString("userID", userID);
        POIFragment fragment = new POIFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was built through newInstance.
        userID = getArguments().getString("userID");

        // create the singleton of the map icon image loader manager
        POIMapIconImageManger.init(getActivity(), MapIconConfig.getMapIconSize(getActivity(), false));
        // These image loaders are set up here, before any child fragment exists, because the child
        // fragments read them later through their singletons.
        POIListIconImageManger.init(getActivity());
        POIBusinessDetailsImageManager.init(getActivity());

        parentActivity = (HomeActivity) getActivity();
        // One data manager, tied to the inherited spiceManager, is shared with every child list
        // fragment through newInstance.
        poiDataManager = new POIDataManager(parentActivity, userID, spiceManager);
        // A root category that carries only a name; it serves as the parent for items that have no
        // category or parent category.
        mainCategory = new POICategory();
        mainCategory.setName(getResources().getString(R.string.btn_about_jersey));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View poiView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_poi, null);
        poiContent = poiView.findViewById(R.id.layout_poi_content);
        poiContentLoadingBar = poiView.findViewById(R.id.pb_poi_content_loading);
        return poiView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // show POI data only if it isn't shown yet
        if (!isPOIDataVisible) {
            initPOIList();
        }
    }

    private void initPOIList() {
        poiContent.setVisibility(View.GONE);
        poiContentLoadingBar.setVisibility(View.VISIBLE);

        final List<POIItem> topItems = DatabaseHelper.getInstance().getTopPOIItems();
        // With an empty database the spinner stays visible and isPOIDataVisible stays false, so
        // the next onViewCreated tries again.
        if (!topItems.isEmpty()) {
            regions = DatabaseHelper.getInstance().getAllPOIRegions();
            // Clears the whole child back stack so the new root list becomes its only entry, which
            // isPOIMainCategoryVisible and the back handling depend on.
            getChildFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

            // A null previous category marks this list as the root.
            openPOIItemsFragment(null, mainCategory, topItems, regions);
            poiContentLoadingBar.setVisibility(View.GONE);
            isPOIDataVisible = true;

            if (null != onStartPOIBusiness) {
                openPOIBusiness(mainCategory, onStartPOIBusiness, defaultPOIFragmentClass);
                // Cleared so the queued business opens only once.
                onStartPOIBusiness = null;
            }
        }
    }

    protected void openPOIItemsFragment(POICategory previousCategory, POICategory category, List<POIItem> poiItems, List<POIRegion> poiRegions) {
        // Removes the old views before the replace, so the previous child's views do not linger in
        // the frame.
        cleanContentLayout();

        poiContent.setVisibility(View.VISIBLE);

        POIItemsFragment itemsFragment = POIItemsFragment.newInstance(previousCategory, category, poiItems, poiRegions, poiDataManager);
        getChildFragmentManager()
                .beginTransaction()
                .addToBackStack("POIItemsFragment")
                .replace(R.id.layout_poi_content, itemsFragment, "POIItemsFragment")
                .commit();
        // Runs the commit at once, so the list is attached and counted on the back stack before
        // initPOIList pushes a start-up business screen over it.
        getChildFragmentManager().executePendingTransactions();
    }

    /**
     * Unlike openPOIItemsFragment, this commits without running it at once and does not clean the
     * layout; the business screen is added on top of the current list.
     */
    public void openPOIBusiness(POICategory category, POIBusiness business, Class fragmentClass) {
        POIBusinessFragment poiFragment = POIBusinessFragment.newInstance(category, business, fragmentClass);
        getChildFragmentManager()
                .beginTransaction()
                .addToBackStack("POIBusinessFragment")
                .replace(R.id.layout_poi_content, poiFragment, "POIBusinessFragment")
                .commit();
    }

    public void cleanContentLayout() {
        poiContent.removeAllViewsInLayout();
    }

    @Override
    public void onPOIItemClicked(POICategory category, POIItem item) {
        if (item instanceof POICategory) {
            // Subcategories come first, then the businesses of this category; if both are empty,
            // nothing opens.
            List<POIItem> nextItems = new ArrayList<POIItem>();
            nextItems.addAll(poiDataManager.getPOICategoriesByFirstParentId(item.getId()));
            nextItems.addAll(poiDataManager.getPOIBusinessesByCategoryId(item.getId()));
            if (nextItems.size() > 0) {
                openPOIItemsFragment(category, (POICategory) item, nextItems, regions);
            }

        } else if (item instanceof POIBusiness) {
            openPOIBusiness(category, (POIBusiness) item, POIDetailsFragment.class);

        } else if (item instanceof POIRegion) {
            LayoutInflater.from(getActivity()).inflate(R.layout.fragment_poi, null);

            poiContent.setVisibility(View.GONE);
            poiContentLoadingBar.setVisibility(View.VISIBLE);

            final LatLng ll = ((POIRegion) item).getLatLng();
            // onFinish ignores the success flag: initPOIList reloads whatever the database holds,
            // and the content is then made visible.
            poiDataManager.fetchAndUpdateShallowPOIData(new BasicResultListener() {
                @Override
                public void onFinish(boolean success) {
                    initPOIList();

                    poiContentLoadingBar.setVisibility(View.GONE);
                    poiContent.setVisibility(View.VISIBLE);
                }
            }, String.valueOf(ll.latitude), String.valueOf(ll.longitude), true);
        }
    }

    @Override
    public void onPOIItemClicked(POIItem item) {
        if (item instanceof POIBusiness) {
            POIBusiness business = (POIBusiness) item;
            if (!business.hasCategory()) {
                onPOIItemClicked(mainCategory, business);
            } else {
                onPOIItemClicked(poiDataManager.getCategoryById(business.getCategoryId()), business);
            }
        } else if (item instanceof POICategory) {
            POICategory category = (POICategory) item;
            if (!category.hasParentCategory()) {
                onPOIItemClicked(mainCategory, category);
            } else {
                onPOIItemClicked(poiDataManager.getCategoryById(category.getParentCategoryId()), category);
            }
        }
    }

    @Override
    public void onDeviceBackButtonPressed() {
        // A count above one keeps the root entry in place. For example, root plus a business
        // screen is two entries, so this pops back to the root; at one entry nothing happens.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            getChildFragmentManager().popBackStack();
        }
    }

    public boolean isPOIMainCategoryVisible() {
        // True only when the root list is the sole entry on the child back stack.
        return getChildFragmentManager().getBackStackEntryCount() == 1;
    }

    public void onBackButtonClicked() {
        onDeviceBackButtonPressed();
    }

    /**
     * Takes effect only if it is called before initPOIList builds the root list; the business then
     * opens in the details screen.
     */
    public void openPOIBusinessOnStart(POIBusiness onStartBusiness) {
        onStartPOIBusiness = onStartBusiness;
        defaultPOIFragmentClass = POIDetailsFragment.class;
    }

    /**
     * Same queue as openPOIBusinessOnStart, but the business opens in the news screen.
     */
    public void openPOINewsOnStart(POIBusiness business) {
        onStartPOIBusiness = business;
        defaultPOIFragmentClass = POINewsFragment.class;
    }

    public POICategory getMainPOICategory() {
        return mainCategory;
    }
}
