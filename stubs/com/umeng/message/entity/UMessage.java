/* Stand-in for Umeng push's UMessage: a push message read from its JSON form; not the vendor's code. */
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {

    public static final String DISPLAY_TYPE_CUSTOM = "custom";
    public static final String DISPLAY_TYPE_NOTIFICATION = "notification";

    public String display_type;
    public String title;
    public String text;
    public Map<String, String> extra;

    private final JSONObject raw;

    /**
     * Reads display_type ("notification" when absent), body.title, body.text and the extra object of a message
     * such as {"display_type":"notification","body":{...},"extra":{...}}.
     */
    public UMessage(JSONObject raw) {
        this.raw = raw == null ? new JSONObject() : raw;
        display_type = this.raw.optString("display_type", DISPLAY_TYPE_NOTIFICATION);
        JSONObject body = this.raw.optJSONObject("body");
        if (body != null) {
            title = body.optString("title", null);
            text = body.optString("text", null);
        }
        JSONObject ex = this.raw.optJSONObject("extra");
        if (ex != null) {
            extra = new HashMap<>();
            Iterator<String> keys = ex.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, ex.optString(key));
            }
        }
    }

    public JSONObject getRaw() {
        return raw;
    }
}
