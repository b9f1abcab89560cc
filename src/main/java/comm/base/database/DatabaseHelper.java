package comm.base.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import comm.base.utils.StringUtils;

/**
 * Wraps one SQLiteDatabase. If it could not be opened, every method returns 0 or null rather than
 * throwing.
 */
public final class DatabaseHelper
{
    private final SQLiteDatabase database;
    
    public DatabaseHelper(final String s) {
        super();
        // Goes through the shared holder, so helpers built this way may share one open connection.
        this.database = new DatabaseOpener().openDatabase(s);
    }
    
    public DatabaseHelper(final String s, final String s2) {
        super();
        // Opens its own connection. The field stays null when the key does not match.
        this.database = new DatabaseOpener().openDatabaseChecked(s, s2);
    }
    
    /**
     * Yields "name type " with a trailing space, e.g. ("id", "INTEGER") gives "id INTEGER ".
     */
    private static String columnDefinition(final String str, final String str2) {
        return String.valueOf(str) + " " + str2 + " ";
    }
    
    /**
     * Errors are printed and give 0, the same result as when no row matched.
     */
    public final int update(final String s, final ContentValues contentValues, final String s2, final String[] array) {
        int n = 0;
        if (this.database != null) {
            try {
                n = this.database.update(s, contentValues, s2, array);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return n;
    }
    
    public final int delete(final String s, final String s2, final String[] array) {
        int n = 0;
        if (this.database != null) {
            try {
                n = this.database.delete(s, s2, array);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return n;
    }
    
    public final long insert(final String s, final ContentValues contentValues) {
        long insert = 0L;
        // An empty table name or null values skip the insert and return 0.
        if (this.database != null && StringUtils.isNotEmpty(s) && contentValues != null) {
            try {
                insert = this.database.insert(s, null, contentValues);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return insert;
    }
    
    public final Cursor query(final String s, final String[] array) {
        if (this.database != null) {
            // SQL errors propagate here. The caller owns the cursor and must close it.
            return this.database.rawQuery(s, array);
        }
        return null;
    }
    
    /* 按列名和列类型建表 */
    public final void createTable(final String s, final String[] array, final String[] array2) {
        if (this.database == null) {
            return;
        }
        final String sql = "select count(*) as xcount  from sqlite_master where name=?";
        final Cursor cursor = this.database.rawQuery(sql, new String[] { s });
        final boolean absent = cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex("xcount")) == 0;
        cursor.close();
        if (absent) {
            final String s2 = "create table " + s + " ( ";
            // A null or empty column list creates no table. array2 needs at least as many entries
            // as array.
            if (array != null && array.length > 0) {
                final int length = array.length;
                // Names {"a","b"} with types {"TEXT","INT"} build "create table t ( a TEXT , b INT
                // )".
                String s3 = String.valueOf(s2) + columnDefinition(array[0], array2[0]);
                for (int n = 1; n < length; ++n) {
                    s3 = String.valueOf(s3) + ", " + columnDefinition(array[n], array2[n]);
                }
                final String s4 = String.valueOf(s3) + ")";
                try {
                    this.database.execSQL(s4);
                }
                catch (SQLException ex) {
                    Log.d("DataBase", "建表失败");
                }
            }
        }
    }
    
    public final long queryLong(final String s, final String[] array) {
        long long1 = 0L;
        if (this.database != null) {
            final Cursor rawQuery = this.database.rawQuery(s, array);
            // Reads the first column of the first row, so the query must return at least one row.
            rawQuery.moveToFirst();
            long1 = rawQuery.getLong(0);
            if (!rawQuery.isClosed()) {
                rawQuery.close();
            }
        }
        return long1;
    }
}
