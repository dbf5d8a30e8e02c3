/*
 * Re-filters the adapter with the whole current text on every edit; the before and after callbacks
 * are empty, so only onTextChanged has an effect.
 */
package com.pridara.meteo.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

    final AddLocationActivity activity;

    SearchTextWatcher(AddLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        activity.adapter.getFilter().filter(charSequence.toString());
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
