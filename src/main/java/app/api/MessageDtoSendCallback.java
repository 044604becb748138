/*
 * Handles the result of a Void-typed request tied to one message DTO. On success it posts work
 * through the client that repeats AppendMessageRunnable's steps: b, then o.push, then an InitTask.
 * On any error it sets the DTO to SENDING_FAILED and passes it to the service's G.
 */
package app.api;

import io.smooch.core.SmoochCallback;
import io.smooch.core.model.MessageDto;
import io.smooch.core.service.SmoochService;

import app.smooch.service.InitTask;

public class MessageDtoSendCallback implements SmoochCallback<Void> {

    public final SmoochClient sdk;
    public final MessageDto dto;

    public MessageDtoSendCallback(SmoochClient sdk, MessageDto dto) {
        this.sdk = sdk;
        this.dto = dto;
    }

    @Override
    public void run(final Response<Void> messageResponse) {
        // Success means only that the error is null; the response status is never examined.
        if (messageResponse.getError() == null) {
            sdk.post(new Runnable() {
                @Override
                public void run() {

                    SmoochService service = sdk.service;
                    service.b();
                    service.o.push(dto);
                    service.P(new InitTask(service));
                }
            });
        } else {
            // Flag the message as failed before handing it back to the service
            dto.f(MessageDto.Status.SENDING_FAILED);
            sdk.service.G(dto);
        }
    }
}
