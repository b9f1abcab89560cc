/*
 * Runnable that calls hideLetter on PlaceSecondActivity, so the call can be scheduled wherever a
 * Runnable is accepted.
 */
package cn.vellerex.discount.activity;

final class PlaceSecondRunnable implements Runnable {
	private PlaceSecondActivity activity;

	PlaceSecondRunnable(PlaceSecondActivity placeSecondActivity) {
		this.activity = placeSecondActivity;
	}

	@Override
	public final void run() {
		activity.hideLetter();
	}
}
