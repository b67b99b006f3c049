/*
 * Looks up resource ids by name and type in the running app's package through
 * Resources.getIdentifier, so the SDK finds its views, strings, layouts, styles, arrays and
 * drawables at run time.
 */
package com.pellaria.zjh.utils;

import android.content.Context;

/**
 * 按名字查找资源id, so the SDK's resources need no R class of the game
 */
public class IdUtils {

	private static int find(Context context, String name, String type) {
		// getIdentifier returns 0 when no resource of that name and type exists, so callers get 0
		// rather than an exception.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int findIDByName(Context context, String name) {
		return find(context, name, "id");
	}

	public static int findStringByName(Context context, String name) {
		return find(context, name, "string");
	}

	public static int findLayoutByName(Context context, String name) {
		return find(context, name, "layout");
	}

	public static int findStyleByName(Context context, String name) {
		return find(context, name, "style");
	}

	public static int findArrayByName(Context context, String name) {
		return find(context, name, "array");
	}

	public static int findDrawableByName(Context context, String name) {
		return find(context, name, "drawable");
	}
}
