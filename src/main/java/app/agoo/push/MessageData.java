/*
 * Holds the fields of one push message as public mutable strings and flags. toJson writes a fixed
 * subset of them as a JSON string.
 */
package app.agoo.push;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MessageData {

    public String msgIds;
    public String extData;
    public String body;
    public String messageSource;
    public String title;
    public String content;
    public String pack;
    public String removePacks;
    public String dataId;
    public String appKey;
    public String errorCode;
    public String type;
    public String sound;
    public boolean silent;
    public String alias;
    /**
     * These local state flags start false and are never written by toJson.
     */
    public boolean cancelled = false;
    public boolean reported = false;

    /**
     * Only msgIds, extData, body, dataId, pack and messageSource are always put in the map. Title,
     * content, sound, silent and alias are never serialised.
     */
    public String toJson() {
        Map<String, String> map = new HashMap<>();
        map.put("msgIds", msgIds);
        map.put("extData", extData);
        map.put("body", body);
        map.put("dataId", dataId);
        map.put("pack", pack);
        map.put("messageSource", messageSource);
        // The optional keys are added only when non-empty, so empty values leave the key out
        // entirely.
        if (!TextUtils.isEmpty(removePacks)) {
            map.put("removePacks", removePacks);
        }
        if (!TextUtils.isEmpty(errorCode)) {
            map.put("errorCode", errorCode);
        }
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        JSONObject json = new JSONObject(map);
        return json.toString();
    }
}
