package cn.vellerex.discount.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Opens PlaceSecondActivity with the search box's text after every change to that text.
 */
final class PlaceFirstTextWatcher implements TextWatcher {
	private PlaceFirstActivity activity;

	PlaceFirstTextWatcher(PlaceFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// It reads searchEdit rather than the editable passed in. Typing two characters starts the
		// activity twice, once for each change.
		Intent intent = new Intent(this.activity,
				PlaceSecondActivity.class);
		intent.putExtra("text",
				this.activity.searchEdit.getText().toString());
		this.activity.startActivity(intent);
	}

	@Override
	public final void beforeTextChanged(CharSequence text,
			int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence text,
			int start, int before, int count) {
	}
}
