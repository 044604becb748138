package io.smooch.core.monitor;

import k.h.c.y.c;

public class WsParticipantDto {
    @c("appUserId")
    private String userId;

    public String getUserId() {
        return userId;
    }
}
