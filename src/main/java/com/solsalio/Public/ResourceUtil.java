/*
 * Resolves resource ids by name and type through getIdentifier, using the resources and package
 * name that init saved.
 */
package com.solsalio.Public;

import android.content.Context;
import android.content.res.Resources;

/**
 * 按名字查找宿主应用包中的资源id.
 * 
 */
public final class ResourceUtil {
	private static Resources resources;
	private static String packageName;

	/**
	 * This must run before any getter, because the getters read these two static fields.
	 */
	public static void init(Context context) {
		resources = context.getResources();
		packageName = context.getPackageName();
	}

	private static int get(String name, String type) {
		// getIdentifier returns 0 when no resource has that name and type.
		return resources.getIdentifier(name, type, packageName);
	}

	public static int getId(String name) {
		return get(name, "id");
	}

	public static int getLayoutId(String name) {
		return get(name, "layout");
	}

	public static int getDrawableId(String name) {
		return get(name, "drawable");
	}

	public static int getAnimRes(String name) {
		return get(name, "anim");
	}

	public static int getStringRes(String name) {
		return get(name, "string");
	}
}
