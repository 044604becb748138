/*
 * Creates a Google Places client once per instance and hands out autocomplete session tokens. The
 * token and the time it was made are mutable fields; getSessionToken replaces both when the token
 * has been held for more than three minutes.
 */
package app.settings;

import android.content.Context;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.revenuecat.purchases.common.UtilsKt;

import hint.horoscope.astrology.R;

import kotlin.jvm.internal.Intrinsics;

public final class PlacesSession {
  public final PlacesClient placesClient;

  public AutocompleteSessionToken sessionToken;

  public long sessionStartMillis;

  public PlacesSession(Context ctx) {
    Intrinsics.checkNotNullParameter(ctx, "ctx");

    AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();
    Intrinsics.checkNotNullExpressionValue(token, "AutocompleteSessionToken.newInstance()");

    this.sessionToken = token;
    // The start time is set when the token is made, so the three-minute window starts at
    // construction, not at first use.
    this.sessionStartMillis = System.currentTimeMillis();

    // Places.createClient needs Places to be initialised first, so this call has to stay above it.
    // It uses the key from resources and the context's locale.
    Places.initialize(
            ctx, ctx.getString(R.string.places_key), UtilsKt.getLocale(ctx));

    PlacesClient client = Places.createClient(ctx);
    Intrinsics.checkNotNullExpressionValue(client, "Places.createClient(ctx)");

    this.placesClient = client;
  }

  /**
   * Returns the Places session token. The token is reused until it is older than three
   * minutes; after that a new session token is generated.
   */
  public final AutocompleteSessionToken getSessionToken() {
    // With a token made at t=0, the token is still returned at t=180000 ms and replaced at
    // t=180001, because the comparison is strict.
    if (this.sessionStartMillis + 180000 < System.currentTimeMillis()) {
      AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();
      Intrinsics.checkNotNullExpressionValue(token, "AutocompleteSessionToken.newInstance()");

      this.sessionToken = token;
      this.sessionStartMillis = System.currentTimeMillis();
    }

    return sessionToken;
  }
}
