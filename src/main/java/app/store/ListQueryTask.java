/*
 * Loads one page of stored records off the main thread, choosing the helper query from the
 * requested class. It then passes the list, which may be null, to the listener, if one was given,
 * on the main thread.
 */
package app.store;

import android.os.AsyncTask;

import com.norroro.auction.data.FavoriteProperty;
import com.norroro.auction.data.PropertyHistory;
import com.norroro.auction.data.SearchHistory;
import com.norroro.database.model.SearchOrder;

import java.util.List;

/**
 * Asynchronous query for paged lists of stored records
 */

public class ListQueryTask extends AsyncTask<PageQuery, Void, List> {

    private ResultListener listener;

    public ListQueryTask(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected List doInBackground(PageQuery... params) {
        return loadList(params);
    }

    @Override
    protected void onPostExecute(List records) {
        deliver(records);
    }

    protected List loadList(PageQuery... params) {
        List result = null;
        // isAssignableFrom matches the requested class or any superclass of the listed one, so the
        // branches are tested in order and the first match wins. A type that matches none yields
        // null, and a SearchOrder request ignores the page number.
        if (params[0].type.isAssignableFrom(SearchHistory.class)) {
            result = DatabaseHelper.getInstance(null).getSearchHistory(params[0].page);
        } else if (params[0].type.isAssignableFrom(SearchOrder.class)) {
            result = DatabaseHelper.getInstance(null).getSearchOrders();
        } else if (params[0].type.isAssignableFrom(PropertyHistory.class)) {
            result = DatabaseHelper.getInstance(null).getPropertyHistory(params[0].page);
        } else if (params[0].type.isAssignableFrom(FavoriteProperty.class)) {
            result = DatabaseHelper.getInstance(null).getFavorites(params[0].page);
        }
        return result;
    }

    protected void deliver(List list) {
        if (listener != null) {
            listener.onRecords(list);
        }
    }
}
