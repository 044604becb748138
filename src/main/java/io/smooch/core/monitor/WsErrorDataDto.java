/*
 * Error data section of a realtime message, holding a single message id.
 */
package io.smooch.core.monitor;

public class WsErrorDataDto {
    private String messageId;

    public String getMessageId() {
        return messageId;
    }
}
