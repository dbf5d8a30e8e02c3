/*
 * Opens MapFindActivity for a result; request code 1 identifies the reply in the calling
 * activity's onActivityResult.
 */
package com.pridara.meteo.activity;

import android.content.Intent;
import android.view.View;

class OpenMapClickListener implements View.OnClickListener {
    final AddLocationActivity activity;

    OpenMapClickListener(AddLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MapFindActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
