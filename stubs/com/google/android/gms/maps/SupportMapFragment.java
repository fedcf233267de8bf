// Stand-in for Play Services maps.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.*;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map = new GoogleMap();
        // Returns a blank View, where the real fragment returns its map view.
        return new View(getActivity());
    }

    public GoogleMap getMap() {
        return map;
    }
}
