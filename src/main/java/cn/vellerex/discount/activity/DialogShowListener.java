package cn.vellerex.discount.activity;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class DialogShowListener implements DialogInterface.OnClickListener {
	private CombinationActivity activity;

	DialogShowListener(CombinationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		// Marks the dialog as still showing so that it is not dismissed by this click
		try {
			// The "mShowing" field is looked up only on the direct superclass. If the lookup
			// fails, the exception is just printed.
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, Boolean.valueOf(true));
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
