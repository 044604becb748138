/*
 * Shows places in a RecyclerView, bolding the part of each name covered by the search input and
 * forwarding taps to an optional callback. Callers assign places, searchInput and onPlaceClick
 * directly. The bold font is loaded once, on the first holder creation, and then handed to every
 * holder. Each bind builds the name span and attaches a PlaceClickListener that holds the bound
 * place.
 */
package app.onboarding.place;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hint.horoscope.astrology.R;
import hint.horoscope.astrology.util.CustomTypefaceSpan;
import hint.horoscope.model.places.Place;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PlaceAdapter extends RecyclerView.Adapter<PlaceAdapter.PlaceViewHolder> {

    /**
     * Null until the first onCreateViewHolder call loads R.font.sf_bold.
     */
    public Typeface boldFont;
    /**
     * Only its length is used: it sets how many leading characters of each name are bolded, and
     * the characters are never compared.
     */
    public String searchInput = "";
    public List<Place> places = new ArrayList<>();
    /**
     * Optional, and when null a tap on a row does nothing.
     */
    public Function1<? super Place, Unit> onPlaceClick;

    @Override
    public PlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        if (this.boldFont == null) {
            Typeface font = ResourcesCompat.getFont(parent.getContext(), R.font.sf_bold);
            // A missing font resource throws a NullPointerException rather than building holders
            // without a bold face.
            if (font == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            this.boldFont = font;
        }

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.place_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "LayoutInflater.from(pare…lace_item, parent, false)");
        Typeface font = this.boldFont;
        if (font != null) {
            return new PlaceViewHolder(font, itemView);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("boldFont");
            throw null;
        }
    }

    @Override
    public void onBindViewHolder(PlaceViewHolder viewHolder, int position) {
        String searchInput = this.searchInput;
        Place place = this.places.get(position);

        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Intrinsics.checkNotNullParameter(searchInput, "searchInput");
        Intrinsics.checkNotNullParameter(place, "place");

        // Bold the leading part of the name that covers the typed input
        SpannableString spannable = new SpannableString(place.getName());
        // The span is applied only when the name is strictly longer than the input, so its end
        // never passes the text. For example, input "Par" on "Paris" bolds indices 0 to 3, while
        // input "Paris" on "Paris" bolds nothing.
        if (place.getName().length() > searchInput.length()) {
            spannable.setSpan(new CustomTypefaceSpan(viewHolder.font), 0, searchInput.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        View itemView = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        TextView placeView = itemView.findViewById(R.id.place);
        Intrinsics.checkNotNullExpressionValue(placeView, "itemView.place");
        placeView.setText(spannable);

        // A new listener on every bind captures this position's place, so a recycled row reports
        // the place it now shows.
        viewHolder.itemView.setOnClickListener(new PlaceClickListener(this, place));

    }

    @Override
    public int getItemCount() {
        return this.places.size();
    }

    public static final class PlaceViewHolder extends RecyclerView.ViewHolder {
        public final Typeface font;

        public PlaceViewHolder(Typeface font, View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(font, "font");
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            this.font = font;
        }

    }
}
