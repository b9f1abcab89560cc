package cn.vellerex.discount.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reruns the place search after every edit, including deletions.
 */
final class SearchTextWatcher implements TextWatcher {

	SearchTextWatcher(PlaceSecondActivity activity) {
		this.activity = activity;
	}

	public final void afterTextChanged(Editable editable) {
		activity.search();
	}

	public final void beforeTextChanged(CharSequence charsequence, int i,
			int j, int k) {
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}

	private PlaceSecondActivity activity;
}
