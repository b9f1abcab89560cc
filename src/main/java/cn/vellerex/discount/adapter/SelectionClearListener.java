package cn.vellerex.discount.adapter;

import cn.vellerex.discount.util.CompletionCallback;

/**
 * Runs when a selection animation ends. A cancelled session means a newer tap took over, so the
 * removal is left to that animation's callback.
 */
final class SelectionClearListener implements CompletionCallback {
	
	private PictureItemClickListener adapter;

	SelectionClearListener(PictureItemClickListener listener) {
		adapter = listener;
	}

	@Override
	public final void onFinished() {
		if (adapter.adapter.animation.getSession().isEnabled())
		{
			for (int i = 0; i < adapter.adapter.selectedCount; i++)
			{
				adapter.adapter.getList().remove(adapter.adapter.selectedItems.get(i));
			}
			adapter.adapter.selectedItems.clear();
			adapter.adapter.selectedCount = 0;
			adapter.adapter.notifyDataSetChanged();
			return;
		}
	}

}
