/*
 * Turns one push-message JSON object into an ExchangeItem, storing each present key through a
 * setter whose name differs from the key. MessagePollTask uses this parser for the server reply,
 * and LinkphoneHandler reads the values back through the matching getters, so both sides must
 * change together.
 */
package cn.vellerex.discount.parser;

import cn.vellerex.discount.model2.ExchangeItem;

import comm.base.net.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a push message
 */
public final class ProjectParser implements JsonParser {

    @Override
    public final Object parse(JSONObject json) throws JSONException {
        ExchangeItem item = new ExchangeItem();

        // These pairings are the ones LinkphoneHandler reads back: id as title, message as
        // downloadUrl, placeId as description, placeName as size, countId as openType,
        // businessName as photoUrl, flag as message, position as notification and shop_id as
        // bannerUrl.
        if (json.has("id")) {
            item.setTitle(json.getString("id"));
        }
        if (json.has("projectId")) {
            item.setIconUrl(json.getString("projectId"));
        }
        if (json.has("projectName")) {
            item.setImageUrl(json.getString("projectName"));
        }
        if (json.has("placeName")) {
            item.setSize(json.getString("placeName"));
        }
        if (json.has("placeId")) {
            item.setDescription(json.getString("placeId"));
        }
        if (json.has("message")) {
            item.setDownloadUrl(json.getString("message"));
        }
        if (json.has("shop_id")) {
            item.setBannerUrl(json.getString("shop_id"));
        }
        if (json.has("businessName")) {
            item.setPhotoUrl(json.getString("businessName"));
        }
        if (json.has("countId")) {
            item.setOpenType(json.getString("countId"));
        }
        if (json.has("flag")) {
            item.setMessage(json.getString("flag"));
        }
        if (json.has("position")) {
            item.setNotification(json.getString("position"));
        }

        return item;
    }
}
