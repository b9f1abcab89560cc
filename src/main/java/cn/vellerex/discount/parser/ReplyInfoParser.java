/*
 * Builds a ReplyInfo from a JSON object, taking the feedback text from infor and the answer from
 * reply. A missing key leaves that field unset.
 */
package cn.vellerex.discount.parser;

import cn.vellerex.discount.model2.ReplyInfo;

import comm.base.net.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a reply
 */
public final class ReplyInfoParser implements JsonParser {

	@Override
	public final Object parse(JSONObject json) throws JSONException {
		ReplyInfo item = new ReplyInfo();

		if (json.has("infor")) {
			item.setContent(json.getString("infor"));
		}
		if (json.has("reply")) {
			item.setReply(json.getString("reply"));
		}
		return item;
	}
}
