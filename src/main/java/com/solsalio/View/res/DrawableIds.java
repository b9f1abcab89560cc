/*
 * Static lookups of drawable resource ids by name through ResourceUtil, covering the banner and
 * icon placeholders and the top and bottom panel handles.
 */
package com.solsalio.View.res;

import android.content.Context;

import com.solsalio.Public.ResourceUtil;

/**
 * 提供对图片资源id的访问.
 * 
 */
public final class DrawableIds {

	/** 横幅图片的默认图. */
	public static int getDefaultBannerId(final Context context) {
		// Every method here calls ResourceUtil.init with its context before the lookup, so callers
		// need not initialise it first.
		ResourceUtil.init(context);
		return ResourceUtil.getDrawableId("exchange_banner_grey");
	}

	/** 图标占位图. */
	public static int getPlaceholderDrawableId(final Context context) {
		ResourceUtil.init(context);
		return ResourceUtil.getDrawableId("exchange_zhanwei");
	}

	/** 底部面板把手的箭头. */
	public static int getBanBottomId(final Context context) {
		ResourceUtil.init(context);
		return ResourceUtil.getDrawableId("exchange_ban");
	}

	/** 顶部把手背景. */
	public static int getTopHandlerId(final Context context) {
		ResourceUtil.init(context);
		return ResourceUtil.getDrawableId("exchange_more_top");
	}

	/** 底部把手背景. */
	public static int getBottomHandlerId(final Context context) {
		ResourceUtil.init(context);
		return ResourceUtil.getDrawableId("exchange_more_bottom");
	}

	/** 顶部把手收起时的背景. */
	public static int topHandleCollapsed(final Context context) {
		// The top and bottom handles each have a collapsed and an expanded background, four
		// lookups in all that differ only in the resource name.
		ResourceUtil.init(context);
		return ResourceUtil.getDrawableId("exchange_top_switcher_collapsed_background");
	}

	/** 顶部把手展开时的背景. */
	public static int topHandleExpanded(final Context context) {
		ResourceUtil.init(context);
		return ResourceUtil.getDrawableId("exchange_top_switcher_expanded_background");
	}

	/** 底部把手收起时的背景. */
	public static int bottomHandleCollapsed(final Context context) {
		ResourceUtil.init(context);
		return ResourceUtil.getDrawableId("exchange_bottom_switcher_collapsed_background");
	}

	/** 底部把手展开时的背景. */
	public static int bottomHandleExpanded(final Context context) {
		ResourceUtil.init(context);
		return ResourceUtil.getDrawableId("exchange_bottom_switcher_expanded_background");
	}
}
