package app.onboarding.place;

import android.view.View;

import hint.horoscope.model.places.Place;

import p.e_2;
import p.k.a.l_2;

public final class PlaceClickListener implements View.OnClickListener {

    public final PlaceAdapter adapter;
    public final Place place;

    public PlaceClickListener(PlaceAdapter adapter, Place place) {
        this.adapter = adapter;
        this.place = place;
    }

    @Override
    public final void onClick(View it) {
        l_2 on = adapter.onPlaceClick;
        if (on != null) {
            e_2 result = (e_2) on.invoke(place);
        }

    }

}
