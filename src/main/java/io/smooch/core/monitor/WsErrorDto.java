/*
 * Error section of a realtime message; status is a primitive int, so it reads 0 when absent.
 */
package io.smooch.core.monitor;

public class WsErrorDto {
    private int status;
    private String code;

    public int getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }
}
