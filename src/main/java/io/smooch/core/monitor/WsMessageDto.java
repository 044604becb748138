/*
 * Top-level realtime message: a type string plus sections for conversation, message, participant,
 * activity, client, error data and error. Any section may be null when its key is absent.
 */
package io.smooch.core.monitor;

import io.smooch.core.model.MessageDto;

import k.h.c.y.c;

public class WsMessageDto {
    private String type;
    private WsConversationDto conversation;
    private MessageDto message;
    private WsParticipantDto participant;
    private WsActivityDto activity;
    private WsClientDto client;
    /**
     * This section is read from JSON key "data" but is typed as error data.
     */
    private WsErrorDataDto data;
    /**
     * The JSON key is "err", not the field name "error".
     */
    @c("err")
    private WsErrorDto error;

    public String getType() {
        return type;
    }

    public WsConversationDto getConversation() {
        return conversation;
    }

    public MessageDto getMessage() {
        return message;
    }

    public WsActivityDto getActivity() {
        return activity;
    }

    public WsParticipantDto getParticipant() {
        return participant;
    }

    public WsClientDto getClient() {
        return client;
    }

    public WsErrorDto getError() {
        return error;
    }

    public WsErrorDataDto getData() {
        return data;
    }
}
