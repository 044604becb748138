/*
 * When run, calls b on the client's service and then submits a MessageSendTask for one message and
 * its callback. This is the same pair of steps MessageSendCallback's success path posts through
 * the client.
 */
package app.api;

import io.smooch.core.Message;
import io.smooch.core.SmoochCallback;
import io.smooch.core.service.SmoochService;

import app.smooch.api.service.MessageSendTask;

public class SendMessageRunnable implements Runnable {

    public final SmoochClient sdk;
    public final Message message;
    public final SmoochCallback callback;

    public SendMessageRunnable(SmoochClient sdk, Message message, SmoochCallback callback) {
        this.sdk = sdk;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void run() {
        SmoochService service = sdk.service;

        service.b();
        service.P(new MessageSendTask(service, message, callback));
    }
}
