package comm.base.database;

import android.database.sqlite.SQLiteDatabase;

import comm.base.database.holder.DatabaseHolder;
import comm.base.utils.Constants;

public final class DatabaseOpener
{
    /* 优先复用已打开的数据库，否则打开并保存 */
    public static SQLiteDatabase openDatabase(final String path) {
        SQLiteDatabase database = null;
        try {
            // The holder keeps a single database. A closed one is replaced by opening path
            // again.
            if (DatabaseHolder.getInstance().getDatabase() != null && DatabaseHolder.getInstance().getDatabase().isOpen()) {
                database = DatabaseHolder.getInstance().getDatabase();
            }
            else {
                // Opens read-write without creating, so the file must already exist.
                database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
                DatabaseHolder.getInstance().setDatabase(database);
            }
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
        return database;
    }
    
    /**
     * Returns null unless key equals the configured key. The result is not stored in the holder.
     */
    public static SQLiteDatabase openDatabaseChecked(final String path, final String key) {
        SQLiteDatabase database = null;
        try {
            if (Constants.DB_OPEN_KEY.equals(key)) {
                database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
            }
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
        return database;
    }
}
