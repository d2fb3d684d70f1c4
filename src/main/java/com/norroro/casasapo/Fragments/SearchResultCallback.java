/*
 * A single-method callback that receives a SearchFilter result.
 */
package com.norroro.casasapo.Fragments;

import com.norroro.auction.data.SearchFilter;

public interface SearchResultCallback {
    public void onResult(SearchFilter filter);
}
