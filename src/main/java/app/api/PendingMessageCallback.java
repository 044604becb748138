/*
 * Follows the same success and error split as MessageSendCallback, but the success path submits an
 * ImageUploadTask for the message instead of a MessageSendTask. Errors become a Message response
 * that keeps the status and error and carries the message as data. That response goes to the
 * service's m with the caller's callback.
 */
package app.api;

import io.smooch.core.Message;
import io.smooch.core.SmoochCallback;
import io.smooch.core.service.SmoochService;

import app.smooch.service.ImageUploadTask;

public class PendingMessageCallback implements SmoochCallback<Void> {
    public final SmoochClient sdk;
    public final Message message;
    public final SmoochCallback callback;

    public PendingMessageCallback(SmoochClient sdk, Message message, SmoochCallback callback) {
        this.sdk = sdk;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void run(final Response<Void> messageResponse) {
        // Only a null error counts as success; the status code plays no part in the choice.
        if (messageResponse.getError() == null) {
            sdk.post(new Runnable() {
                @Override
                public void run() {
                    SmoochService service = sdk.service;
                    service.b();
                    service.P(new ImageUploadTask(service, message, callback));
                }
            });
        } else {
            SmoochCallback.Response<Message> response = new SmoochCallback.Response.Builder<Message>(messageResponse.getStatus())
                    .withError(messageResponse.getError())
                    .withData(message)
                    .build();

            sdk.service.m(response, null ,callback);
        }
    }
}
