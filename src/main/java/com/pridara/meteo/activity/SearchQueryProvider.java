/*
 * Searches stored locations for a filter string and reports whether nothing matched. Filter calls
 * runQuery off the main thread, so the empty-view update is posted through the activity's handler.
 */
package com.pridara.meteo.activity;

import android.database.Cursor;
import android.widget.FilterQueryProvider;

class SearchQueryProvider implements FilterQueryProvider {
    final AddLocationActivity activity;

    SearchQueryProvider(AddLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public Cursor runQuery(CharSequence charSequence) {
        Cursor c = activity.app.database.findLocations(charSequence.toString());
        boolean empty = c.getCount() == 0;
        activity.handler.post(new EmptyResultNotifier(this, empty));
        return c;
    }
}
