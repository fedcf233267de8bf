/*
 * Gives subclasses a RoboSpice manager that starts with the fragment's activity in onStart and is
 * told to stop in onStop, so requests belong between the two.
 */
package com.lorrevan.fragment;

import android.app.Fragment;

import com.octo.android.robospice.*;

public class SpiceFragment extends Fragment {

    protected SpiceManager spiceManager = new SpiceManager(UncachedSpiceService.class);

    @Override
    public void onStart() {
        super.onStart();
        spiceManager.start(getActivity());
    }

    @Override
    public void onStop() {
        spiceManager.shouldStop();
        super.onStop();
    }
}
