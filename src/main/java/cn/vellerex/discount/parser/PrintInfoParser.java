/*
 * Maps one JSON object onto a PageQuery, copying only keys that are present: isprint to page,
 * infor to orderBy, imageUrl to keyword, shop_id to position and name to query. Code that reads
 * the result must use these same pairings.
 */
package cn.vellerex.discount.parser;

import cn.vellerex.discount.model2.PageQuery;

import comm.base.net.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses print information
 */
public final class PrintInfoParser implements JsonParser {

    @Override
    public final Object parse(JSONObject json) throws JSONException {
        PageQuery item = new PageQuery();

        if (json.has("isprint")) {
            item.setPage(json.getString("isprint"));
        }
        if (json.has("infor")) {
            item.setOrderBy(json.getString("infor"));
        }
        if (json.has("imageUrl")) {
            item.setKeyword(json.getString("imageUrl"));
        }
        if (json.has("shop_id")) {
            item.setPosition(json.getString("shop_id"));
        }
        if (json.has("name")) {
            item.setQuery(json.getString("name"));
        }

        return item;
    }
}
