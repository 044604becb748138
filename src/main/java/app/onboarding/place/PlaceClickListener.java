/*
 * Handles a tap on one place row. It reads the adapter's onPlaceClick at click time, not at bind
 * time, and if one is set it passes it the captured place.
 */
package app.onboarding.place;

import android.view.View;

import hint.horoscope.model.places.Place;

import kotlin.jvm.functions.Function1;

public final class PlaceClickListener implements View.OnClickListener {

    public final PlaceAdapter adapter;
    public final Place place;

    public PlaceClickListener(PlaceAdapter adapter, Place place) {
        this.adapter = adapter;
        this.place = place;
    }

    @Override
    public final void onClick(View it) {
        Function1 on = adapter.onPlaceClick;
        if (on != null) {
            on.invoke(place);
        }

    }

}
