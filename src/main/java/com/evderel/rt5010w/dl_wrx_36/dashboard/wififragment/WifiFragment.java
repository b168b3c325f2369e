/*
 * Fragment whose only work is drawing the fragment_wifi layout; passing false to inflate returns
 * the view unattached, so the fragment manager attaches it to the container itself.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.wififragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evderel.rt5010w.R;

public class WifiFragment extends Fragment {
    @Override
    public View onCreateView ( LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState ) {
        // Inflate the layout for this fragment
        return inflater.inflate ( R.layout.fragment_wifi, container, false );
    }
}
