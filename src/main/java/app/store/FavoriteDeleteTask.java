/*
 * Deletes one favorite by guid off the main thread through the shared helper, then hands the
 * boolean outcome to the listener, if one was given, on the main thread.
 */
package app.store;

import android.os.AsyncTask;

/**
 * Asynchronous delete of the given record from the favorites table
 */

public class FavoriteDeleteTask extends AsyncTask<RecordRequest, Void, Boolean> {

    private ResultListener listener;

    public FavoriteDeleteTask(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(RecordRequest... params) {
        return deleteFavorite(params);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        deliver(aBoolean);
    }

    protected Boolean deleteFavorite(RecordRequest... params) {
        // Only the first request is used, and its entity is ignored; the helper must already
        // exist.
        return DatabaseHelper.getInstance(null).deleteFavorite(params[0].guid);
    }

    protected void deliver(Boolean result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
