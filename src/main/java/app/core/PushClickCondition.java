package app.core;

import com.appboy.support.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Matches if a push click has occurred.
 * Expected JsonValue structure:
 * {
 *   type: required, must be 'push_click',
 *   data: {
 *     (optional) campaign_id: If provided, matches if the push click campaign id matches this.
 *   }
 * }
 */
public final class PushClickCondition implements TriggerCondition {
    /**
     * Null or blank matches any push click.
     */
    public String campaignId;

    @Override
    public boolean matches(TriggerEvent2 triggerEvent) {
        // If this trigger is for a push click with an optional campaign id...
        if (triggerEvent instanceof PushClickEvent) {
            // If there isn't a required id, return true anyway
            if (StringUtils.isNullOrBlank(this.campaignId)) {
                return true;
            }
            // If there is a required campaign id, compare it to the push click id and return the result
            return !StringUtils.isNullOrBlank(((PushClickEvent) triggerEvent).campaignId) && ((PushClickEvent) triggerEvent).campaignId.equals(this.campaignId);
        }
        // If this isn't a push click condition return false.
        return false;
    }

    @Override
    public Object forJsonPut() {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("type", "push_click");
            // A blank but non-null id is still written. A null id leaves out the whole data
            // object.
            if (this.campaignId != null) {
                JSONObject subObject = new JSONObject();
                subObject.putOpt("campaign_id", campaignId);
                object.putOpt("data", subObject);
            }
        } catch (JSONException e) {
            // Returns null when the JSON cannot be built.
            object = null;
        }
        return object;
    }

    public PushClickCondition(JSONObject json) {
        JSONObject dataJson = json.optJSONObject("data");
        // A missing data object, or a missing or JSON-null campaign_id, leaves campaignId null, so
        // the condition matches any push click.
        if (dataJson != null && !dataJson.isNull("campaign_id")) {
            this.campaignId = dataJson.optString("campaign_id", null);
        }
    }

}
