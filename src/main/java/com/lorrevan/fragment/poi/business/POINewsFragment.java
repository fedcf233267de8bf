/*
 * Shows the parent POIBusinessFragment's news in a TextView built in code; a business without news
 * shows an empty view.
 */
package com.lorrevan.fragment.poi.business;

import android.app.Fragment;
import android.os.Bundle;
import android.view.*;
import android.widget.TextView;

public class POINewsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView news = new TextView(getActivity());
        news.setText(((POIBusinessFragment) getParentFragment()).getBusiness().getNews());
        return news;
    }
}
