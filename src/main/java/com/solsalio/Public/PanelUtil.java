/*
 * Brings an attached panel above its siblings; a panel with no parent is left alone.
 */
package com.solsalio.Public;

import android.view.View;

/**
 * 把加入容器的面板放到最上层, 使它盖住同一容器中的其它视图.
 * 
 */
public final class PanelUtil {
	public static void attach(View panel) {
		if (panel.getParent() != null) panel.bringToFront();
	}
}
