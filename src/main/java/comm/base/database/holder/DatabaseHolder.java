/*
 * Keeps one shared SQLiteDatabase reference, null until setDatabase is called; it never opens or
 * closes the database itself, and only getInstance is synchronized.
 */
package comm.base.database.holder;

import android.database.sqlite.SQLiteDatabase;

/**
 * 保存一个共用的已打开数据库
 */
public final class DatabaseHolder {
	private static DatabaseHolder instance = null;
	private SQLiteDatabase database = null;

	public static synchronized DatabaseHolder getInstance() {
		if (instance == null) {
			instance = new DatabaseHolder();
		}
		return instance;
	}

	public final SQLiteDatabase getDatabase() {
		return database;
	}

	public final void setDatabase(SQLiteDatabase database) {
		this.database = database;
	}
}
