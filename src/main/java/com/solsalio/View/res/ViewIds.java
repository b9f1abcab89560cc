/*
 * Static lookups of view ids by name through ResourceUtil; each method initialises ResourceUtil
 * with its context first. Several of these names match ones AdPopup reads directly, such as
 * exchange_name, exchange_des, exchange_description, exchange_back and exchange_download, plus the
 * row ids exchange_name0, exchange_des0 and exchange_appIcon0.
 */
package com.solsalio.View.res;

import android.content.Context;

import com.solsalio.Public.ResourceUtil;

/**
 * 提供对view id的访问.
 * 
 */
public final class ViewIds {

	/** 横幅中轮换广告的ViewFlipper. */
	public static int getFlipperId(final Context context) {
		ResourceUtil.init(context);
		return ResourceUtil.getId("exchange_flipper");
	}

	/** 横幅中的应用图标. */
	public static int getIconId(final Context context) {
		ResourceUtil.init(context);
		// This is the same name AdPopup uses for a row's icon.
		return ResourceUtil.getId("exchange_appIcon0");
	}

	/** 横幅图片. */
	public static int getSmallImageId(final Context context) {
		ResourceUtil.init(context);
		return ResourceUtil.getId("exchange_banner_bg");
	}

	/** 横幅中的广告标题. */
	public static int getTitleId(final Context context) {
		ResourceUtil.init(context);
		return ResourceUtil.getId("exchange_name0");
	}

	/** 应用大小. */
	public static int getSizeId(final Context context) {
		ResourceUtil.init(context);
		return ResourceUtil.getId("exchange_size");
	}

	/** 横幅中的广告语. */
	public static int getAdWordsId(final Context context) {
		ResourceUtil.init(context);
		return ResourceUtil.getId("exchange_des0");
	}

	/** 面板中的广告标题. */
	public static int getTitleTextId(final Context context) {
		ResourceUtil.init(context);
		// The panel title uses exchange_appname, while getNameTextId returns exchange_name, which
		// AdPopup fills with the ad title.
		return ResourceUtil.getId("exchange_appname");
	}

	/** 面板中的应用大小. */
	public static int getSizeTextId(final Context context) {
		ResourceUtil.init(context);
		// The banner size is exchange_size and the panel size is exchange_size0, the reverse of
		// the title and ad-word ids, where the banner ones carry the 0.
		return ResourceUtil.getId("exchange_size0");
	}

	/** 广告语. */
	public static int getAdWordsTextId(final Context context) {
		ResourceUtil.init(context);
		return ResourceUtil.getId("exchange_des");
	}

	/** 面板中的应用图标. */
	public static int getIconImageId(final Context context) {
		ResourceUtil.init(context);
		// exchange_appIcon here is the panel icon and getIconId's exchange_appIcon0 is the banner
		// one; AdPopup's header uses exchange_icon, which none of these return.
		return ResourceUtil.getId("exchange_appIcon");
	}

	/** 开发者. */
	public static int getProviderTextId(final Context context) {
		ResourceUtil.init(context);
		return ResourceUtil.getId("exchange_dev");
	}

	/** 应用名称. */
	public static int getNameTextId(final Context context) {
		ResourceUtil.init(context);
		return ResourceUtil.getId("exchange_name");
	}

	/** 应用描述. */
	public static int getDescriptionTextId(final Context context) {
		ResourceUtil.init(context);
		return ResourceUtil.getId("exchange_description");
	}

	/** 关闭按钮. */
	public static int getCloseButtonId(final Context context) {
		ResourceUtil.init(context);
		return ResourceUtil.getId("exchange_back");
	}

	/** 下一个按钮. */
	public static int getNextButtonId(final Context context) {
		// This returns the same id as moreButton, since both look up exchange_more, so the two
		// always return equal ids.
		ResourceUtil.init(context);
		return ResourceUtil.getId("exchange_more");
	}

	/** 更多按钮. */
	public static int moreButton(final Context context) {
		ResourceUtil.init(context);
		return ResourceUtil.getId("exchange_more");
	}

	/** 下载按钮. */
	public static int getActionButtonId(final Context context) {
		ResourceUtil.init(context);
		return ResourceUtil.getId("exchange_download");
	}

	/** 把手上的箭头. */
	public static int getArrowImageId(final Context context) {
		ResourceUtil.init(context);
		return ResourceUtil.getId("exchange_top_ban");
	}

	/** 广告列表. */
	public static int getListId(final Context context) {
		ResourceUtil.init(context);
		return ResourceUtil.getId("exchange_list");
	}

	/** 加载更多的进度图标. */
	public static int getMoreIconId(final Context context) {
		ResourceUtil.init(context);
		return ResourceUtil.getId("exchange_pb");
	}

	/** 横向列表中的图标. */
	public static int getScrollIconId(final Context context) {
		ResourceUtil.init(context);
		return ResourceUtil.getId("exchange_scroll_view_item_id");
	}

	/** 落地页的进度图标. */
	public static int progressImage(final Context context) {
		ResourceUtil.init(context);
		return ResourceUtil.getId("exchange_progress_bar");
	}
}
