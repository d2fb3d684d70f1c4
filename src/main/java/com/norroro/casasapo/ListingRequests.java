/*
 * Static entry points that build search filters and start the loaders for listings, details,
 * metadata and inserts. Each listing request makes a new filter with 20 records, 4 images and the
 * device locale. It looks up the country from the stored "countryCode" preference (default "PT")
 * in the local database, then hands the filter to a new searcher whose listener gets the results.
 * submitSearch instead takes a filter the caller built, and can also save it to search history.
 */
package com.norroro.casasapo;

import android.content.Context;

import app.realestate.InsertListener;
import app.realestate.DetailListener;
import app.realestate.MetadataListener;
import app.realestate.MetadataLoader;
import app.realestate.PviInsertLoader;
import app.realestate.RealEstateDetailLoader;
import app.realestate.RealEstateSearcher;
import app.realestate.SearchListener;
import app.store.DatabaseHelper;
import app.store.RecordSaveTask;
import app.util.DetailRequest;
import com.norroro.auction.data.SearchFilter;
import com.norroro.auction.data.SearchHistory;
import com.norroro.database.model.Country;
import com.norroro.util.AppFormatUtils;
import com.norroro.util.PreferenceHelper;

import java.util.Calendar;

public class ListingRequests {
    public static void requestListings(Context context,SearchListener listener){
        SearchFilter filter=new SearchFilter();

        filter.setNumberOfRecords(20);
        // Search type 5 is used only by this first request; the paged variants below use type 2.
        filter.setSearchType(5);
        filter.setLanguage(AppFormatUtils.getLocaleId(context));
        filter.setNumberOfImages(4);
        try {
            // The lookup is wrapped so that a missing row or a database error only prints the
            // stack trace and skips setting the country id; the search still runs.
            Country active_country=(Country) new Country().withKey(DatabaseHelper.getInstance(context).getDatabase(), PreferenceHelper.getPreference(context,"countryCode","PT"));
            filter.setCountryId(active_country.getId());
        }
        catch(Exception e){
            e.printStackTrace();
        }
        new RealEstateSearcher(context,listener).search(filter);

    }

    /**
     * Fetches detail data for the given extref through a new detail loader; the result reaches the
     * listener.
     */
    public static void requestSuggestions(Context context,String extref,DetailListener listener){
        new RealEstateDetailLoader(context,listener).fetchDetail(extref);
    }
    public static void requestAddressLookup(Context context,MetadataListener listener){
        new MetadataLoader(context,listener).load();
    }
    /**
     * Passes the request to a new insert loader; the listener receives the insert result.
     */
    public static void requestDetail(Context context,DetailRequest request,InsertListener listener){
        new PviInsertLoader(context,listener).insert(request);
    }
    /**
     * Same defaults as requestListings, but asks for the given page with search type 2 and bids
     * allowed.
     */
    public static void requestListingsPage(Context context,SearchListener listener,int page){
        SearchFilter filter=new SearchFilter();

        filter.setNumberOfRecords(20);
        filter.setLanguage(AppFormatUtils.getLocaleId(context));

        try {
            Country active_country=(Country) new Country().withKey(DatabaseHelper.getInstance(context).getDatabase(), PreferenceHelper.getPreference(context,"countryCode","PT"));
            filter.setCountryId(active_country.getId());
        }
        catch(Exception e){
            e.printStackTrace();
        }
        filter.setNumberOfImages(4);
        filter.setPageNumber(page);
        filter.setAllowBids(true);
        filter.setSearchType(2);
        new RealEstateSearcher(context,listener).search(filter);

    }
    public static void requestSortedListings(Context context,SearchListener listener,int page ){
        SearchFilter filter=new SearchFilter();

        filter.setNumberOfRecords(20);
        filter.setLanguage(AppFormatUtils.getLocaleId(context));

        filter.setNumberOfImages(4);
        // This lookup has no catch, so any exception it throws reaches the caller before a search
        // starts.
        Country active_country=(Country) new Country().withKey(DatabaseHelper.getInstance(context).getDatabase(),PreferenceHelper.getPreference(context,"countryCode","PT"));
        filter.setCountryId(active_country.getId());
        filter.setPageNumber(page);
        // Disabling bids is the only difference from requestListingsPage apart from the unguarded
        // lookup.
        filter.setAllowBids(false);
        filter.setSearchType(2);

        new RealEstateSearcher(context,listener).search(filter);

    }
    public static void submitSearch(Context context, SearchFilter filter, SearchListener listener,boolean saveHistory){
        // Only the language is overwritten on the caller's filter; all other criteria are used as
        // given.
        filter.setLanguage(AppFormatUtils.getLocaleId(context));
        new RealEstateSearcher(context,listener).search(filter);
        if(saveHistory){
            // The search starts first. A separate save task then stores the filter with the
            // current time and a description built with the "PT" code, and its result only goes to
            // the adapter.
            new RecordSaveTask(new BooleanCallbackAdapter()).execute(new SearchHistory(Calendar.getInstance().getTimeInMillis(),ImageHelper.describeSearch(context,"PT",filter),filter));
        }

    }


}
