/*
 * Inserts one entity off the main thread and reports success or failure to the listener, if one
 * was given, on the main thread.
 */
package app.store;

import android.os.AsyncTask;

/**
 * Asynchronous saving of Recods into the database
 */

public class RecordSaveTask extends AsyncTask<DbEntity, Void, Boolean> {

    private ResultListener listener;

    public RecordSaveTask(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(DbEntity... params) {
        return saveRecord(params);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        deliver(aBoolean);
    }

    protected Boolean saveRecord(DbEntity... params) {
        // Only the first entity is saved; its statement is compiled against the shared handle and
        // run in the helper's own transaction.
        return DatabaseHelper.getInstance(null).insert(
                params[0].buildInsert(DatabaseHelper.getInstance(null).getDatabase())
        );
    }

    protected void deliver(Boolean result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
