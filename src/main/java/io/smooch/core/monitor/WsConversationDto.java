/*
 * Conversation section of a realtime message; the id maps from JSON key _id and the business
 * last-read value from appMakerLastRead.
 */
package io.smooch.core.monitor;

import com.google.gson.annotations.SerializedName;

public class WsConversationDto {
    @SerializedName("_id")
    private String id;
    /**
     * A boxed Double, so it stays null when the key is absent.
     */
    @SerializedName("appMakerLastRead")
    private Double businessLastRead;

    public String getId() {
        return id;
    }

    public Double getBusinessLastRead() {
        return businessLastRead;
    }
}
