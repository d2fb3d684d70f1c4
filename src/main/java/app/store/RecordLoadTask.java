/*
 * Loads one record by guid off the main thread and delivers it, possibly null, to the listener, if
 * one was given, on the main thread.
 */
package app.store;

import android.os.AsyncTask;

/**
 * Asynchronous Database Loading of Properties
 */

public class RecordLoadTask extends AsyncTask<RecordRequest, Void, DbEntity> {

    private ResultListener listener;

    public RecordLoadTask(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected DbEntity doInBackground(RecordRequest... params) {
        return loadRecord(params);
    }

    @Override
    protected void onPostExecute(DbEntity dbEntity) {
        deliver(dbEntity);
    }

    protected DbEntity loadRecord(RecordRequest... params) {
        // The lookup itself is left to the request's entity, which gets the shared handle and the
        // guid; the helper must already exist.
        return params[0].entity.withKey(
                DatabaseHelper.getInstance(null).getDatabase(),
                params[0].guid
        );
    }

    protected void deliver(DbEntity dbEntity) {
        if (listener != null) {
            listener.onRecord(dbEntity);
        }
    }
}
