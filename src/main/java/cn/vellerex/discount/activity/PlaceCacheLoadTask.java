/*
 * Reads the cached places from the local database in the background. Whatever the outcome, it then
 * has PlaceFirstActivity load its business zones.
 */
package cn.vellerex.discount.activity;

import android.database.Cursor;
import android.os.AsyncTask;

import cn.vellerex.discount.util.AppConstants;

final class PlaceCacheLoadTask extends AsyncTask<Object, Integer, Object> {
	private PlaceFirstActivity activity;

	PlaceCacheLoadTask(PlaceFirstActivity activity) {
		this.activity = activity;
	}

	/**
	 * loaded turns true only after every row has been appended to activity.places; an empty table,
	 * or an exception before that point, leaves it false. Rows are added to the existing list,
	 * which is not emptied first.
	 */
	private Boolean queryPlaces() {
		this.activity.loaded = false;
		try {
			Cursor cursor = this.activity.database.query("select * from "
					+ AppConstants.placeTable, (String[]) null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				this.activity.places.add(PlaceFirstActivity.readPlace(cursor));
				while (cursor.moveToNext())
					this.activity.places.add(PlaceFirstActivity.readPlace(cursor));
				this.activity.loaded = true;
			}
			cursor.close();

		} catch (Exception e) {
		}
		return this.activity.loaded;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return queryPlaces();
	}

	@Override
	protected final void onPostExecute(Object result) {
		PlaceFirstActivity.loadBusinessZones(activity);
	}
}
