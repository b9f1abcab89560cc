package cn.vellerex.discount.activity;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class DialogShowingClickListener implements
		android.content.DialogInterface.OnClickListener {
	private DiscountDetailItemsActivity activity;

	DialogShowingClickListener(DiscountDetailItemsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Marks the dialog as still showing so the button click does not dismiss it
		try {
			// mShowing is looked up on the dialog's superclass. If it is absent, the exception is
			// printed and the flag stays as it was.
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, true);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
