package io.smooch.core.monitor;

import k.h.c.y.c;

public class WsConversationDto {
    @c("_id")
    private String id;
    @c("appMakerLastRead")
    private Double businessLastRead;

    public String getId() {
        return id;
    }

    public Double getBusinessLastRead() {
        return businessLastRead;
    }
}
