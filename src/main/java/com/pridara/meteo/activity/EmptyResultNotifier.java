/*
 * Carries the empty flag captured by SearchQueryProvider and, when run through the handler, shows
 * or hides the activity's empty view.
 */
package com.pridara.meteo.activity;

class EmptyResultNotifier implements Runnable {
    private final boolean empty;
    final SearchQueryProvider provider;

    EmptyResultNotifier(SearchQueryProvider provider, boolean empty) {
        this.provider = provider;
        this.empty = empty;
    }

    @Override
    public void run() {
        provider.activity.setEmptyViewVisible(empty);
    }
}
