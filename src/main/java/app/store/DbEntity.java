package app.store;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.io.Serializable;

/**
 * Abstract a database entity to be handled seamlessly by AsyncTasks running the DB statements
 */

public abstract class DbEntity implements Serializable {
    /**
     * Loads the entity stored under guid. Its result is passed to onRecord.
     */
    public abstract DbEntity withKey(SQLiteDatabase database, String guid);

    /**
     * The returned statement is executed by DatabaseHelper inside its own transaction.
     */
    public abstract SQLiteStatement buildInsert(SQLiteDatabase database);
}
