/*
 * Activity section of a realtime message: role, type, event data and a user id, the last read from
 * JSON key appUserId.
 */
package io.smooch.core.monitor;

import io.smooch.core.model.ConversationEventDataDto;

import k.h.c.y.c;

public class WsActivityDto {
    private String role;
    private String type;
    private ConversationEventDataDto data;
    /**
     * The JSON key differs from the field name, so renaming this annotation changes what is read.
     */
    @c("appUserId")
    private String userId;

    public String getRole() {
        return role;
    }

    public String getType() {
        return type;
    }

    public ConversationEventDataDto getData() {
        return data;
    }

    public String getUserId() {
        return userId;
    }
}
