/*
 * Fills the details layout with the name, address and image of the parent POIBusinessFragment's
 * business; it works only as that fragment's child.
 */
package com.lorrevan.fragment.poi.business;

import android.app.Fragment;
import android.os.Bundle;
import android.view.*;
import android.widget.*;

import com.lorrevan.R;
import com.lorrevan.manager.poi.image.POIBusinessDetailsImageManager;
import com.lorrevan.model.poi.POIBusiness;

public class POIDetailsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_poi_details, container, false);
        POIBusiness business = ((POIBusinessFragment) getParentFragment()).getBusiness();
        ((TextView) view.findViewById(R.id.tv_poi_business_name)).setText(business.getName());
        ((TextView) view.findViewById(R.id.tv_poi_business_address)).setText(business.getAddress());
        // getInstance is the list-icon loader's inherited static method, so this is the same
        // loader the list rows use, null until POIListIconImageManger.init has run; the image
        // arrives asynchronously.
        POIBusinessDetailsImageManager.getInstance().displayImage(business.getIconUrl(), (ImageView) view.findViewById(R.id.iv_poi_business_image));
        return view;
    }
}
