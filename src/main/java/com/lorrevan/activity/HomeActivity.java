/*
 * Opens the POI database, starts a RoboSpice manager and fetches the shallow POI data around the
 * city centre for this device's ID. The POI fragment is added only once that fetch reports back.
 * Back presses go to the fragment while it is added and off its main category; otherwise the
 * activity's usual back handling runs.
 */
package com.lorrevan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;

import com.lorrevan.db.DatabaseHelper;
import com.lorrevan.fragment.poi.POIFragment;
import com.lorrevan.manager.POIDataManager;
import com.lorrevan.manager.poi.CityMapManager;
import com.lorrevan.model.listener.BasicResultListener;
import com.octo.android.robospice.*;

public class HomeActivity extends Activity {

    protected POIFragment poiFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first: the fetch stores its answer through DatabaseHelper.getInstance().
        DatabaseHelper.init(this);
        SpiceManager spiceManager = new SpiceManager(UncachedSpiceService.class);
        spiceManager.start(this);

        String userID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        poiFragment = POIFragment.newInstance(userID);
        new POIDataManager(this, userID, spiceManager).fetchAndUpdateShallowPOIData(new BasicResultListener() {
            @Override
            public void onFinish(boolean success) {
                // Runs on success and failure alike, so without a server the fragment shows
                // whatever the database already holds.
                getFragmentManager().beginTransaction().add(android.R.id.content, poiFragment, POIFragment.TAG).commit();
            }
        }, String.valueOf(CityMapManager.CITY_CENTER.latitude), String.valueOf(CityMapManager.CITY_CENTER.longitude), true);
    }

    @Override
    public void onBackPressed() {
        // isAdded covers a back press that comes before the fetch has answered.
        if (poiFragment.isAdded() && !poiFragment.isPOIMainCategoryVisible()) {
            poiFragment.onDeviceBackButtonPressed();
        } else {
            super.onBackPressed();
        }
    }

    public interface DeviceBackButtonListener {

        void onDeviceBackButtonPressed();
    }
}
