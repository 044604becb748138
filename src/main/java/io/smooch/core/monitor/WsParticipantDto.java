/*
 * Participant section of a realtime message, holding the user id read from JSON key appUserId.
 */
package io.smooch.core.monitor;

import com.google.gson.annotations.SerializedName;

public class WsParticipantDto {
    @SerializedName("appUserId")
    private String userId;

    public String getUserId() {
        return userId;
    }
}
