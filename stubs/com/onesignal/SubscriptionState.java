// Stand-in for the push SDK's subscription state, which gives its own state as JSON.
package com.onesignal;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionState {
    public final String userId;
    public final boolean subscribed;

    public SubscriptionState(String userId, boolean subscribed) {
        this.userId = userId;
        this.subscribed = subscribed;
    }

    public JSONObject toJSONObject() throws JSONException {
        return new JSONObject().put("userId", userId).put("subscribed", subscribed);
    }
}
