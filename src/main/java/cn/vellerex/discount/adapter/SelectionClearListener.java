/*
 * Completion callback for a picture-selection animation. If the adapter's current animation
 * session is still enabled, it removes every selected item from the list, resets the selection
 * count and refreshes the grid.
 */
package cn.vellerex.discount.adapter;

import cn.vellerex.discount.util.CompletionCallback;

final class SelectionClearListener implements CompletionCallback {
	
	private PictureItemClickListener clickListener;

	SelectionClearListener(PictureItemClickListener listener) {
		clickListener = listener;
	}

	@Override
	public final void onFinished() {
		if (clickListener.adapter.animation.getSession().isEnabled())
		{
			for (int i = 0; i < clickListener.adapter.selectedCount; i++)
			{
				clickListener.adapter.getList().remove(clickListener.adapter.selectedItems.get(i));
			}
			clickListener.adapter.selectedItems.clear();
			clickListener.adapter.selectedCount = 0;
			clickListener.adapter.notifyDataSetChanged();
			return;
		}
	}

}
