package app.core;

import com.appboy.models.IPutIntoJson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the "re_eligibility" value read from JSON and writes it back out the same way.
 */
public class ReEligibilityInfo implements IPutIntoJson<Object> {
    public final int reEligibility;

    @Override
    public Object forJsonPut() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Writes the stored int as is, so a missing key comes back out as -1 rather than
            // absent.
            jsonObject.put("re_eligibility", this.reEligibility);
            return jsonObject;
        } catch (JSONException e) {
            return null;
        }
    }

    public ReEligibilityInfo(JSONObject jsonObject) {
        // -1 marks a missing key; a value that is not a number also yields -1.
        this.reEligibility = jsonObject.optInt("re_eligibility", -1);
    }

    public Integer getReEligibility() {
        if (this.reEligibility > 0) {
            return this.reEligibility;
        }

        // Missing or non-positive values are reported as null
        return null;
    }
}
