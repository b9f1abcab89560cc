/*
 * Turns the reply to a feedback submission into a SubmitTextState for the form screen; the state's
 * type is the reply's "message" string, and it is left unset when the key is absent.
 */
package cn.vellerex.discount.activity;

import org.json.JSONException;
import org.json.JSONObject;

import comm.base.net.JsonParser;

final class FeedbackSubmitParser implements JsonParser {
	private FeedBackSubmitTextActivity activity;

	FeedbackSubmitParser(FeedBackSubmitTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object parse(JSONObject json) throws JSONException {
		SubmitTextState state = new SubmitTextState(this.activity);
		if (json.has("message"))
			state.setType(json.getString("message"));
		return state;
	}
}
