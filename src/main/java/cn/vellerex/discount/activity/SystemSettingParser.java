/*
 * Turns a JSON reply into a SettingItem tied to the given SystemSetting; when the reply has a
 * "message" key, that string becomes the item's value, otherwise setValue is not called.
 */
package cn.vellerex.discount.activity;

import org.json.JSONException;
import org.json.JSONObject;

import comm.base.net.JsonParser;

final class SystemSettingParser implements JsonParser {
	private SystemSetting setting;

	SystemSettingParser(SystemSetting setting) {
		this.setting = setting;
	}

	@Override
	public final Object parse(JSONObject json) throws JSONException {
		SettingItem item = new SettingItem(this.setting);
		if (json.has("message"))
			item.setValue(json.getString("message"));
		return item;
	}
}
