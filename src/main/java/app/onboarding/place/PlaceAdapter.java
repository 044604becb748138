package app.onboarding.place;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hint.horoscope.astrology.R;
import hint.horoscope.astrology.util.CustomTypefaceSpan;
import hint.horoscope.model.places.Place;

import i.i.d.b.h_2;

import java.util.ArrayList;
import java.util.List;

import p.e_2;
import p.k.a.l_2;
import p.k.b.g;

public final class PlaceAdapter extends RecyclerView.Adapter<PlaceAdapter.PlaceViewHolder> {

    public Typeface boldFont;
    public String searchInput = "";
    public List<Place> places = new ArrayList<>();
    public l_2<? super Place, e_2> onPlaceClick;

    @Override
    public PlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        g.f(parent, "parent");
        if (this.boldFont == null) {
            Typeface font = h_2.b(parent.getContext(), R.font.sf_bold);
            if (font == null) {
                g.i();
                throw null;
            }
            this.boldFont = font;
        }

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.place_item, parent, false);
        g.b(itemView, "LayoutInflater.from(pare…lace_item, parent, false)");
        Typeface font = this.boldFont;
        if (font != null) {
            return new PlaceViewHolder(font, itemView);
        } else {
            g.j("boldFont");
            throw null;
        }
    }

    @Override
    public void onBindViewHolder(PlaceViewHolder viewHolder, int position) {
        String searchInput = this.searchInput;
        Place place = this.places.get(position);

        PlaceViewHolder ph = viewHolder;
        Place pl = place;

        g.f(ph, "holder");
        g.f(searchInput, "searchInput");
        g.f(pl, "place");

        // Bold the leading part of the name that covers the typed input
        SpannableString spannable = new SpannableString(place.getName());
        if (pl.getName().length() > searchInput.length()) {
            spannable.setSpan(new CustomTypefaceSpan(ph.font), 0, searchInput.length(), 33);
        }

        View itemView = ph.itemView;
        g.b(itemView, "itemView");
        TextView placeView = itemView.findViewById(R.id.place);
        g.b(placeView, "itemView.place");
        placeView.setText(spannable);

        viewHolder.itemView.setOnClickListener(new PlaceClickListener(this, pl));

    }

    @Override
    public int getItemCount() {
        return this.places.size();
    }

    public static final class PlaceViewHolder extends RecyclerView.ViewHolder {
        public final Typeface font;

        public PlaceViewHolder(Typeface font, View itemView) {
            super(itemView);
            g.f(font, "font");
            g.f(itemView, "itemView");
            this.font = font;
        }

    }
}
