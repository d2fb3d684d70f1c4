/*
 * Delivers a chosen search filter to the caller: it stores the filter as the "filter" extra on the
 * filter activity's own intent, returns that intent with result code 1 and closes the activity.
 */
package com.norroro.casasapo;

import com.norroro.auction.data.SearchFilter;
import com.norroro.casasapo.Fragments.SearchResultCallback;

class FilterResultListener implements SearchResultCallback {
    final FilterActivity filterActivity;

    FilterResultListener(FilterActivity filterActivity){
        this.filterActivity=filterActivity;
    }
    @Override
    public void onResult(SearchFilter filter){
        filterActivity.getIntent().putExtra("filter",filter);
        filterActivity.setResult(1,filterActivity.getIntent());
        filterActivity.finish();
    }
}
