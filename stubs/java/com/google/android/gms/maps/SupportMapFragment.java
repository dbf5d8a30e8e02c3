/* Stand-in for Google Maps Android API v2, no tiles: the fragment holding one GoogleMap and its view. */
package com.google.android.gms.maps;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    private GoogleMap map(Context context) {
        if (map == null) {
            map = new GoogleMap(context);
        }
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = map(getActivity()).view;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    /** The map, or null when Google Play services (package com.google.android.gms) are not installed. */
    public GoogleMap getMap() {
        if (getActivity() == null) {
            return null;
        }
        try {
            getActivity().getPackageManager().getPackageInfo("com.google.android.gms", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return map(getActivity());
    }
}
