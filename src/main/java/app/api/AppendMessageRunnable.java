/*
 * Hands one message DTO to the client's service when run: it calls b, then o.push with the DTO,
 * then submits an InitTask built from that same service.
 */
package app.api;

import io.smooch.core.model.MessageDto;
import io.smooch.core.service.SmoochService;

import app.smooch.service.InitTask;

public class AppendMessageRunnable implements Runnable {

    public final SmoochClient sdk;
    public final MessageDto dto;

    public AppendMessageRunnable(SmoochClient sdk, MessageDto dto) {
        this.sdk = sdk;
        this.dto = dto;
    }

    @Override
    public void run() {
        SmoochService service = sdk.service;

        service.b();
        service.o.push(dto);
        service.P(new InitTask(service));
    }
}
