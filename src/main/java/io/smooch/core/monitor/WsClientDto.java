/*
 * Client section of a realtime message, holding only the client id.
 */
package io.smooch.core.monitor;

public class WsClientDto {
    private String id;

    public String getId() {
        return id;
    }
}
