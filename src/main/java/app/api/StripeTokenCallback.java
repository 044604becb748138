/*
 * Adapts a Retrofit callback for a StripeTokenDto to a ResponseCallback. Any HTTP response passes
 * its success flag, status code and body straight through. onFailure always reports false, code
 * 500 and a null body.
 */
package app.api;

import io.smooch.core.model.StripeTokenDto;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StripeTokenCallback implements Callback<StripeTokenDto> {

    public final ResponseCallback listener;

    public StripeTokenCallback(ApiClient client, ResponseCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<StripeTokenDto> call, Response<StripeTokenDto> response) {
        // isSuccessful is true for codes 200 to 299; for other codes Retrofit's body() is null, so
        // the listener receives null.
        listener.onResult(response.isSuccessful(), response.raw().code(), response.body());
    }

    @Override
    public void onFailure(Call<StripeTokenDto> call, Throwable t) {
        listener.onResult(false, 500, null);
    }
}
