/*
 * Turns one JSON object into a CombinationState bound to the CombinationActivity, with imageUrl
 * going to setType and mid to setValue.
 */
package cn.vellerex.discount.activity;

import org.json.JSONException;
import org.json.JSONObject;

import comm.base.net.JsonParser;

final class CombinationJsonParser implements JsonParser {

	private CombinationActivity	activity;

	CombinationJsonParser(CombinationActivity activity){
		this.activity = activity;
	}

	@Override
	public Object parse(JSONObject json) throws JSONException {
		CombinationState item = new CombinationState(this.activity);
		// A missing key skips its setter, so that field keeps whatever the CombinationState
		// constructor gave it.
		if (json.has("imageUrl")) {
			item.setType(json.getString("imageUrl"));
		}
		if (json.has("mid")) {
			item.setValue(json.getString("mid"));
		}
		return item;
	}

}
