/*
 * OkHttp interceptor that writes a debug line with the URL and headers of each outgoing request,
 * hands the request down the chain, then logs the response status code, URL and headers before
 * returning the response unchanged.
 */
package app.logging;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public final class LoggingInterceptor implements Interceptor {
    @Override // okhttp3.Interceptor
    public Response intercept(Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request request = chain.request();
        // With an empty argument array Timber uses the message as literal text rather than passing
        // it through String.format, so a '%' in a URL or header cannot break the log call.
        Object[] args = new Object[0];
        StringBuilder sending = new StringBuilder("Sending request ");
        sending.append(request.url());
        sending.append("\nHeaders: ");
        sending.append(request.headers());
        Timber.d(sending.toString(), args);
        // If this throws IOException, the exception propagates and no response line is logged.
        Response response = chain.proceed(request);
        StringBuilder received = new StringBuilder("Received response ");
        received.append(response.code());
        received.append(" for ");
        received.append(request.url());
        received.append("\nHeaders: ");
        received.append(response.headers());
        received.append('\n');
        Timber.d(received.toString(), new Object[0]);
        return response;
    }
}
