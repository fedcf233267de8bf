/*
 * Reads POI rows from the shared DatabaseHelper by parent or by id, and refreshes them from the
 * server. The fetch builds its URL from a string resource, then downloads and stores the JSON in a
 * RoboSpice request off the main thread. It tells the BasicResultListener whether that worked. The
 * SpiceManager given must already be started, as HomeActivity does.
 */
package com.lorrevan.manager;

import com.lorrevan.R;
import com.lorrevan.activity.HomeActivity;
import com.lorrevan.db.DatabaseHelper;
import com.lorrevan.model.listener.BasicResultListener;
import com.lorrevan.model.poi.*;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.SpiceRequest;
import com.octo.android.robospice.request.listener.RequestListener;

import org.codehaus.jackson.map.ObjectMapper;

import java.net.URL;
import java.util.List;

public class POIDataManager {

    private final HomeActivity activity;
    private final String userID;
    private final SpiceManager spiceManager;

    public POIDataManager(HomeActivity activity, String userID, SpiceManager spiceManager) {
        this.activity = activity;
        this.userID = userID;
        this.spiceManager = spiceManager;
    }

    /**
     * Direct children only: e.g. parentId 1 finds the categories stored with parentCategoryId 1,
     * not their own children.
     */
    public List<POICategory> getPOICategoriesByFirstParentId(long parentId) {
        return DatabaseHelper.getInstance().query(POICategory.class, "categories", "parent = ?", String.valueOf(parentId));
    }

    public List<POIBusiness> getPOIBusinessesByCategoryId(long categoryId) {
        return DatabaseHelper.getInstance().query(POIBusiness.class, "businesses", "parent = ?", String.valueOf(categoryId));
    }

    public POICategory getCategoryById(long id) {
        List<POICategory> categories = DatabaseHelper.getInstance().query(POICategory.class, "categories", "id = ?", String.valueOf(id));
        // null when no row has the id; the primary key rules out more than one.
        return categories.isEmpty() ? null : categories.get(0);
    }

    public void fetchAndUpdateShallowPOIData(final BasicResultListener listener, String lat, String lng, final boolean replace) {
        // The resource's format placeholders take latitude, longitude and user ID in that order.
        final String url = activity.getString(R.string.poi_server_url, lat, lng, userID);
        spiceManager.execute(new SpiceRequest<Boolean>(Boolean.class) {
            @Override
            public Boolean loadDataFromNetwork() throws Exception {
                // readTree finishes before storing starts, so a download or parse failure reaches
                // onRequestFailure with the tables untouched, even when replace is set.
                DatabaseHelper.getInstance().storeShallowPOIData(new ObjectMapper().readTree(new URL(url)), replace);
                return true;
            }
        }, new RequestListener<Boolean>() {
            @Override
            public void onRequestFailure(SpiceException e) {
                // RoboSpice calls both listener methods on the main thread.
                listener.onFinish(false);
            }

            @Override
            public void onRequestSuccess(Boolean result) {
                listener.onFinish(true);
            }
        });
    }
}
