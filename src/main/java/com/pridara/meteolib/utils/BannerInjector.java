/*
 * Adds a horizontally centred banner, inflated from a layout resource, to a host's linear layout
 * once, and records it on the host so that later calls do nothing.
 */
package com.pridara.meteolib.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.pridara.meteo.R;

public class BannerInjector {
    private static boolean enabled = false;

    public static void attachBanner(BannerHost host, LinearLayout layout) {
        // The host must also be an Activity, because its layout inflater is used; a stored banner
        // view stops a second insert.
        if (enabled && host.getBannerView() == null) {
            Activity activity = (Activity) host;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            View banner = activity.getLayoutInflater().inflate(
                    R.layout.view_startapp_banner, null);
            layout.addView(banner, params);
            host.setBannerView(banner);
        }
    }
}
