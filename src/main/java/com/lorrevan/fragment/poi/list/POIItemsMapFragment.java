/*
 * Shows businesses and regions as clustered markers on a map placed inside a POIItemsFragment
 * parent. Its data is handed in through getInstance's setters before the fragment is attached.
 * Once the map is obtained, initMap makes a ClusterManager the camera, marker and info-window
 * listener. It loads each business icon asynchronously and adds that business's marker when the
 * bitmap arrives, while region markers are added at once without icons. Tapping a marker's info
 * window passes the stored business or region back to the parent together with this map's
 * category. The fragment is registered with the parent as a location listener while its view
 * exists.
 */
package com.lorrevan.fragment.poi.list;

import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lorrevan.Util;
import com.lorrevan.adapter.poi.POIItemsPagerAdapter;
import com.lorrevan.config.poi.MapIconConfig;
import com.lorrevan.manager.POIDataManager;
import com.lorrevan.manager.poi.CityMapManager;
import com.lorrevan.manager.poi.image.POIMapIconImageManger;
import com.lorrevan.model.poi.POIBusiness;
import com.lorrevan.model.poi.POICategory;
import com.lorrevan.model.poi.POICluster;
import com.lorrevan.model.poi.POIItem;
import com.lorrevan.model.poi.POIRegion;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class POIItemsMapFragment extends SupportMapFragment implements LocationListener,
        ClusterManager.OnClusterClickListener<POICluster>, ClusterManager.OnClusterInfoWindowClickListener<POICluster>,
        ClusterManager.OnClusterItemClickListener<POICluster>, ClusterManager.OnClusterItemInfoWindowClickListener<POICluster> {

    public static final String TAG = POIItemsMapFragment.class.getName();

    private POIItemsFragment parentFragment;
    private GoogleMap map;
    private ClusterManager<POICluster> mClusterManager;

    /**
     * Pixel size of map icons, read in onCreate and passed to the shared icon loader before any
     * icon loads.
     */
    protected int iconSize;
    /**
     * The category passed back to the parent with every info-window click.
     */
    private POICategory category;
    private List<POIBusiness> businesses;
    private List<POIRegion> regions;
    private Map<Marker, POIItem> markerItemMap = new HashMap<Marker, POIItem>();
    private POIDataManager dataManager;
    private POIItemsPagerAdapter adapter;

    private ProgressBar poiContentLoadingBar;
    private FrameLayout poiContent;

    /**
     * The values are held directly in fields rather than arguments; businesses and regions must be
     * non-null because initMap iterates both.
     */
    public static POIItemsMapFragment getInstance(POICategory category, List<POIBusiness> businesses, List<POIRegion> regions, POIDataManager dataManager, POIItemsPagerAdapter adapter) {
        POIItemsMapFragment poiMapFragment = new POIItemsMapFragment();
        poiMapFragment.setBusinessCategory(category);
        poiMapFragment.setPOIBusinesses(businesses);
        poiMapFragment.setPOIRegions(regions);
        poiMapFragment.setPOIDataManager(dataManager);
        poiMapFragment.setAdapter(adapter);
        return poiMapFragment;
    }

    private void setBusinessCategory(POICategory category) {
        this.category = category;
    }

    private void setPOIBusinesses(List<POIBusiness> businesses) {
        this.businesses = businesses;
    }

    private void setPOIRegions(List<POIRegion> regions) {
        this.regions = regions;
    }

    private void setPOIDataManager(POIDataManager manager) {
        dataManager = manager;
    }


    private void setAdapter(POIItemsPagerAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same size request as POIFragment's init of the loader, so icons load at the
        // size the markers expect.
        iconSize = MapIconConfig.getMapIconSize(getActivity(), false);
        // Relies on POIFragment.onCreate having initialized this singleton.
        POIMapIconImageManger.getInstance().setImageSize(iconSize);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent must be a POIItemsFragment; it is set here before onViewCreated and any
        // marker click use it.
        parentFragment = (POIItemsFragment) getParentFragment();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Do a null check to confirm that we have not already instantiated the map.
        if (map == null) {
            map = getMap();
            // Check if we were successful in obtaining the map.
            if (map != null) {
                initMap();
            } else {
                Toast.makeText(getActivity(), "Sorry, About Jersey map is not available on your device.", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the removal in onDestroyView, so the parent holds this listener only while
        // the view exists.
        parentFragment.addLocationListener(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        parentFragment.removeLocationListener(this);
        // Clearing the map makes onActivityCreated fetch a new map and rerun initMap when the view
        // is recreated.
        map = null;
    }

    private void initMap() {
        // Enabling the my-location layer requires location permission at run time.
        map.setMyLocationEnabled(true);
        map.getUiSettings().setMyLocationButtonEnabled(true);

        // markers clustering
        mClusterManager = new ClusterManager<POICluster>(getActivity(), map);
        // The renderer's constructor reads mClusterManager, so it must be created after the line
        // above.
        mClusterManager.setRenderer(new POIRenderer());
        // The ClusterManager receives camera, marker and info-window events, re-clusters on camera
        // moves and passes clicks on to the four listeners set below.
        getMap().setOnCameraChangeListener(mClusterManager);
        getMap().setOnMarkerClickListener(mClusterManager);
        getMap().setOnInfoWindowClickListener(mClusterManager);
        mClusterManager.setOnClusterClickListener(this);
        mClusterManager.setOnClusterInfoWindowClickListener(this);
        mClusterManager.setOnClusterItemClickListener(this);
        mClusterManager.setOnClusterItemInfoWindowClickListener(this);

        mClusterManager.cluster();

        // Businesses without coordinates or an icon URL get no marker at all.
        for (final POIBusiness business : businesses) {
            // show only POI businesses with a location (latitude & longitude) and an icon url
            if (business.hasLatLng() && business.hasIconUrl()) {

                // Each load runs asynchronously. A successful load adds one item and re-clusters,
                // so markers appear one by one as icons arrive; failed or cancelled loads add
                // nothing.
                POIMapIconImageManger.getInstance().loadImage(business.getIconUrl(), new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (null != loadedImage) {
                            // Add a clustered marker for the business location
                            String markerTitle = "";
                            if (business.hasName()) {
                                markerTitle = business.getName();
                            }

                            String markerSnippet = "";
                            if (business.hasAddress()) {
                                markerSnippet = business.getAddress();
                            }

                            // The business is kept inside the cluster item, so an info-window
                            // click can hand it back to the parent.
                            POICluster clusterItem = new POICluster(business.getLatLng().latitude, business.getLatLng().longitude, loadedImage, markerTitle, markerSnippet, business);
                            mClusterManager.addItem(clusterItem);
                            mClusterManager.cluster();
                        }
                    }
                });
            }
        }

        for (POIRegion region : regions) {
            // Every region receives this map's full business list.
            region.setBusinesses(businesses);

            // A null icon makes the renderer fall back to the default marker, with the region name
            // as the title.
            POICluster clusterItem = new POICluster(region.getLatLng().latitude, region.getLatLng().longitude, null, region.getName(), "Tap to change region", region);
            mClusterManager.addItem(clusterItem);
        }

        // For example, a 1920 px tall screen gives a height of 1536 px.
        int mapHeight = (int) (Util.getScreenHeight(getActivity()) * 0.8);
        CityMapManager.showCity(map, Util.getScreenWidth(getActivity()), mapHeight, 50);
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public boolean onClusterClick(Cluster<POICluster> cluster) {
        // Returning true consumes taps on a cluster marker, so the map's default behaviour of
        // moving the camera and opening an info window does not run.
        return true;
    }

    @Override
    public void onClusterInfoWindowClick(Cluster<POICluster> cluster) {
    }

    @Override
    public boolean onClusterItemClick(POICluster poiCluster) {
        // Returning false keeps the default behaviour, so the item's info window opens; a tap on
        // that window then goes to onClusterItemInfoWindowClick.
        return false;
    }

    @Override
    public void onClusterItemInfoWindowClick(POICluster poiCluster) {
        // The item may be a POIBusiness or a POIRegion; the parent's type checks decide whether to
        // open details or change region.
        parentFragment.onPOIItemClicked(category, poiCluster.getPOIItem());
    }

    private class POIRenderer extends DefaultClusterRenderer<POICluster> {

        public POIRenderer() {
            super(getActivity(), getMap(), mClusterManager);
        }

        @Override
        protected void onBeforeClusterItemRendered(POICluster poiCluster, MarkerOptions markerOptions) {
            // Only businesses carry a bitmap. Region items keep the default pin but still get a
            // title and snippet.
            if (null != poiCluster.getIcon()) {
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(poiCluster.getIcon())).title(poiCluster.getName()).snippet(poiCluster.getSnippet());
            } else {
                markerOptions.title(poiCluster.getName()).snippet(poiCluster.getSnippet());
            }
        }

        @Override
        protected void onBeforeClusterRendered(Cluster<POICluster> cluster, MarkerOptions markerOptions) {
            // Every cluster uses a blue default pin.
            markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
        }

        @Override
        protected boolean shouldRenderAsCluster(Cluster cluster) {
            // A group of five or more items is drawn as one cluster. For example, four nearby
            // businesses still show as four separate pins.
            return cluster.getSize() > 4;
        }
    }
}
