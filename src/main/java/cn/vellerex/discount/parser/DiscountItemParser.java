/*
 * Turns one JSON object into a DiscountItem by copying string fields one key at a time, and
 * returns it as an Object through the JsonParser interface.
 */
package cn.vellerex.discount.parser;

import cn.vellerex.discount.model2.DiscountItem;

import comm.base.net.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a discount item
 */
public final class DiscountItemParser implements JsonParser {

    @Override
    public final Object parse(JSONObject json) throws JSONException {
        // A key is copied only if it is present, so a missing key leaves the item's default and
        // never reaches getString, which throws JSONException for an absent key.
        DiscountItem item = new DiscountItem();
        if (json.has("imageUrl")) {
            item.picUrl = json.getString("imageUrl");
        }
        if (json.has("title")) {
            item.name = json.getString("title");
        }
        if (json.has("date_end")) {
            item.finalDate = json.getString("date_end");
        }
        if (json.has("date_start")) {
            item.dateStart = json.getString("date_start");
        }
        // The item's price holds the thrift value as a string, and mid becomes the id.
        if (json.has("thrift")) {
            item.price = json.getString("thrift");
        }
        if (json.has("mid")) {
            item.id = json.getString("mid");
        }
        if (json.has("shop_id")) {
            item.shopId = json.getString("shop_id");
        }
        if (json.has("publicize")) {
            item.publicize = json.getString("publicize");
        }
        if (json.has("summary")) {
            item.content = json.getString("summary");
        }
        if (json.has("cityname")) {
            item.cityName = json.getString("cityname");
        }
        return item;
    }
}
