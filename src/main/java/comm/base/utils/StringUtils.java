/*
 * String checks that accept null, plus a JSON array parse that trims its input first.
 */
package comm.base.utils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 字符串工具
 */
public final class StringUtils {

	/** 非null且非空串 */
	public static boolean isNotEmpty(String s) {
		return s != null && s.length() > 0;
	}

	/** 去掉首尾空白后非空，且不是字符串"null" */
	public static boolean isValid(String s) {
		// For example " Null " trims to "Null", which matches ignoring case, so it is not valid.
		return s != null && s.trim().length() > 0 && !"null".equalsIgnoreCase(s.trim());
	}

	/** 把JSON数组文本转成JSONArray */
	public static JSONArray toJsonArray(String s) throws JSONException {
		return new JSONArray(s.trim());
	}
}
