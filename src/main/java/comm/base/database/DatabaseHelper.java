/*
 * Wraps one SQLiteDatabase opened in the constructor and runs updates, deletes, inserts, raw
 * queries and table creation on it. The one-argument constructor goes through
 * DatabaseOpener.openDatabase, which reuses the database kept in DatabaseHolder. The two-argument
 * constructor opens a separate database, and only when the key matches. If opening fails the field
 * stays null, and every method then returns 0 or null, or does nothing. The write methods catch
 * and print their exceptions and report 0 instead.
 */
package comm.base.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import comm.base.utils.StringUtils;

public final class DatabaseHelper
{
    /**
     * Null when opening failed; each method checks this before touching the database.
     */
    private final SQLiteDatabase database;
    
    public DatabaseHelper(final String path) {
        super();
        this.database = new DatabaseOpener().openDatabase(path);
    }
    
    public DatabaseHelper(final String path, final String key) {
        super();
        this.database = new DatabaseOpener().openDatabaseChecked(path, key);
    }
    
    /**
     * The trailing space keeps the next ", " separate from the type, e.g. ("id", "integer") gives
     * "id integer ".
     */
    private static String columnDefinition(final String name, final String type) {
        return name + " " + type + " ";
    }
    
    /**
     * Returns the number of rows changed, or 0 when there is no database or the update throws.
     */
    public final int update(final String table, final ContentValues contentValues, final String whereClause, final String[] whereArgs) {
        int n = 0;
        if (this.database != null) {
            try {
                n = this.database.update(table, contentValues, whereClause, whereArgs);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return n;
    }
    
    /**
     * Returns the number of rows removed, or 0 when there is no database or the delete throws.
     */
    public final int delete(final String table, final String whereClause, final String[] whereArgs) {
        int n = 0;
        if (this.database != null) {
            try {
                n = this.database.delete(table, whereClause, whereArgs);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return n;
    }
    
    /**
     * Returns 0 when the guard skips the insert or it throws. SQLiteDatabase.insert itself returns
     * -1 when the row is not written, so both values mean no row.
     */
    public final long insert(final String table, final ContentValues contentValues) {
        long rowId = 0L;
        if (this.database != null && StringUtils.isNotEmpty(table) && contentValues != null) {
            try {
                rowId = this.database.insert(table, null, contentValues);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return rowId;
    }
    
    /**
     * The caller owns the returned cursor and must close it. Unlike the write methods, exceptions
     * from rawQuery are not caught here.
     */
    public final Cursor query(final String sql, final String[] args) {
        if (this.database != null) {
            return this.database.rawQuery(sql, args);
        }
        return null;
    }
    
    /* 按列名和列类型建表 */
    public final void createTable(final String table, final String[] columns, final String[] types) {
        if (this.database == null) {
            return;
        }
        // The name is matched against every sqlite_master entry, so an index or view with that
        // name also counts as present.
        final String sql = "select count(*) as xcount  from sqlite_master where name=?";
        final Cursor cursor = this.database.rawQuery(sql, new String[] { table });
        // absent is true only when the count row exists and is 0, so an existing table is never
        // recreated.
        final boolean absent = cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex("xcount")) == 0;
        cursor.close();
        if (absent) {
            final String prefix = "create table " + table + " ( ";
            // A null or empty column list creates no table. types needs at least as many entries
            // as columns.
            if (columns != null && columns.length > 0) {
                final int length = columns.length;
                // E.g. table "t", columns {"id","name"} and types {"integer","text"} build "create
                // table t ( id integer , name text )".
                String statement = prefix + columnDefinition(columns[0], types[0]);
                for (int n = 1; n < length; ++n) {
                    statement = statement + ", " + columnDefinition(columns[n], types[n]);
                }
                final String createSql = statement + ")";
                try {
                    this.database.execSQL(createSql);
                }
                catch (SQLException ex) {
                    // A failed create is only logged, so callers get no signal.
                    Log.d("DataBase", "建表失败");
                }
            }
        }
    }
    
    /**
     * Returns the first column of the first row, e.g. for a count(*) query. The query must yield
     * at least one row, since getLong is called without checking moveToFirst.
     */
    public final long queryLong(final String sql, final String[] args) {
        long value = 0L;
        if (this.database != null) {
            final Cursor cursor = this.database.rawQuery(sql, args);
            cursor.moveToFirst();
            value = cursor.getLong(0);
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return value;
    }
}
