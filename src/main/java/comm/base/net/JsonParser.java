/*
 * HttpExecutor calls parse once per JSON object, and any JSONException it throws makes execute
 * return null.
 */
package comm.base.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把服务器返回的一个 JSON 对象解析成一个数据项
 */
public interface JsonParser {
	Object parse(JSONObject json) throws JSONException;
}
