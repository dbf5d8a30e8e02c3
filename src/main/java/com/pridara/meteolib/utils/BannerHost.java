/*
 * Gives a component one slot for its banner view, checked before attaching another.
 */
package com.pridara.meteolib.utils;

import android.view.View;

public interface BannerHost {
    View getBannerView();
    void setBannerView(View view);
}
