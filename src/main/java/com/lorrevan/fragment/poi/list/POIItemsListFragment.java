/*
 * Lists POI items by name in the platform's activity_list_item rows, with an icon for businesses.
 * A tapped row is reported, together with this fragment's category, to the parent fragment, which
 * must implement POIItemsListListener.
 */
package com.lorrevan.fragment.poi.list;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.*;
import android.widget.*;

import com.lorrevan.manager.poi.image.POIListIconImageManger;
import com.lorrevan.model.poi.*;

import java.util.List;

public class POIItemsListFragment extends ListFragment {

    private POICategory category;
    private List<POIItem> items;

    public static POIItemsListFragment newInstance(POICategory category, List<POIItem> items) {
        POIItemsListFragment fragment = new POIItemsListFragment();
        fragment.category = category;
        // The caller's list is kept as is, so click positions and adapter rows index the same
        // list.
        fragment.items = items;
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set in onActivityCreated, when getActivity() is there to serve as the adapter's context.
        setListAdapter(new ArrayAdapter<POIItem>(getActivity(), android.R.layout.activity_list_item, android.R.id.text1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                POIItem item = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(item.getName());
                // Categories pass a null url instead of skipping the call, so the loader also
                // resets an icon left in a recycled row.
                String iconUrl = item instanceof POIBusiness ? ((POIBusiness) item).getIconUrl() : null;
                POIListIconImageManger.getInstance().displayImage(iconUrl, (ImageView) row.findViewById(android.R.id.icon));
                return row;
            }
        });
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        ((POIItemsListListener) getParentFragment()).onPOIItemClicked(category, items.get(position));
    }

    public interface POIItemsListListener {

        void onPOIItemClicked(POICategory category, POIItem item);

        void onPOIItemClicked(POIItem item);
    }
}
