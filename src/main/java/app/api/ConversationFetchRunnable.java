/*
 * Fetches one conversation by id and reports the result to a caller-supplied callback. Running it
 * sets the client's fetching flag to true and passes a Runnable to the service's w. That inner
 * Runnable submits a ConversationFetchTask through N. The task's callback clears the flag and
 * rebuilds the response for the caller. Within this class, the flag is cleared only in that inner
 * callback.
 */
package app.api;

import io.smooch.core.SmoochCallback;
import io.smooch.core.model.ConversationDto;
import io.smooch.core.service.SmoochService;

import app.smooch.api.service.ConversationFetchTask;

public class ConversationFetchRunnable implements Runnable {

    public final SmoochClient sdk;
    public final String conversationId;
    public final SmoochCallback callback;

    public ConversationFetchRunnable(SmoochClient sdk, String conversationId, SmoochCallback callback) {
        this.sdk = sdk;
        this.conversationId = conversationId;
        this.callback = callback;
    }

    @Override
    public void run() {
        sdk.fetching = true;
        this.sdk.service.w(new Runnable() {
            @Override
            public void run() {
                SmoochService service = sdk.service;

                SmoochCallback fetchCallback = new SmoochCallback<ConversationDto>() {
                    @Override
                    public void run(Response<ConversationDto> response) {
                        sdk.fetching = false;
                        final SmoochCallback.Response.Builder builder = new SmoochCallback.Response.Builder<ConversationDto>(response.getStatus())
                                .withError(response.getError());

                        // Data is wrapped in ConversationInfo only when present, so an error
                        // response reaches the caller with its status and error but no data.
                        if (response.getData() != null) {
                            builder.withData(new ConversationInfo(response.getData()));
                        }

                        callback.run(builder.build());
                    }
                };

                service.N(new ConversationFetchTask(service, conversationId, fetchCallback));
            }
        });

    }
}
