/*
 * Restores the wide price scale of 500 steps of 1000 each, then asks the host to reset its
 * filters; the step values are set before resetFilters runs, so that call sees them.
 */
package com.norroro.casasapo.Fragments;

import android.view.View;

class DefaultsClickListener implements View.OnClickListener {

    final FilterFragment host;

    DefaultsClickListener(FilterFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {

        host.priceSteps = 500;
        host.priceStep = 1000;

        host.resetFilters();
    }
}
