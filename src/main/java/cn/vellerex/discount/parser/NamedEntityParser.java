/*
 * Builds a LinkInfo from a JSON object: the name key is stored with setUrl and the id key with
 * setName, and absent keys are skipped.
 */
package cn.vellerex.discount.parser;

import cn.vellerex.discount.model2.LinkInfo;

import comm.base.net.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses an entry with name and id
 */
public final class NamedEntityParser implements JsonParser {

    @Override
    public final Object parse(JSONObject json) throws JSONException {
        LinkInfo item = new LinkInfo();

        if (json.has("name")) {
            item.setUrl(json.getString("name"));
        }
        if (json.has("id")) {
            item.setName(json.getString("id"));
        }

        return item;
    }
}
