package com.solsalio.View;

import android.view.View;

/**
 * Any click on the attached view collapses the panel; which view was clicked does not matter.
 */
final class PanelClickListener implements View.OnClickListener {
	/**
	 * The panel
	 */
	private ExpandablePanel panel;
	
	/**
	 * Constructor
	 * @param p The panel
	 */
	PanelClickListener(final ExpandablePanel p) {
		panel = p;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onClick(final View view) {
		panel.setExpanded(false);
	}
}
