/*
 * Renders one planet's details as a card, probably for sharing. The constructor inflates its
 * layout into this view, and setData then fills it from a PageData. The page's type selects the
 * card background, the icon tint and the icon image through PlanetColors. The planet supplies the
 * title and four title/subtitle pairs from its heart, broken heart, star and second star sections.
 * When a section is null, both of its texts are set to null, which clears them.
 */
package hint.horoscope.astrology.ui.home.you.info;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import tint.ImageViewTint;

import hint.horoscope.astrology.R;
import hint.horoscope.astrology.ui.home.you.main.adapter.pagereditem.PlanetType;
import hint.horoscope.model.you.http.BrokenHeart;
import hint.horoscope.model.you.http.Heart;
import hint.horoscope.model.you.http.SecondStar;
import hint.horoscope.model.you.http.Star;

import java.util.LinkedHashMap;

import util.CoroutineResults;

import colors.PlanetColors;

import intrinsics.Intrinsics;

public final class YouDetailsShareView extends FrameLayout {

    public YouDetailsShareView(Context context, AttributeSet attrs) {
        // The default style attribute passed to the superclass is 0.
        super(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");

        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls in setData can find them. Call setData only after construction.
        LayoutInflater.from(context).inflate(R.layout.you_details_share_layout, this, true);
        new LinkedHashMap<>();
    }

    public final void setData(YouItemDetailsViewModel.PageData args) {
        Intrinsics.checkNotNullParameter(args, "args");

        ((LinearLayoutCompat) findViewById(R.id_2.layout)).setBackgroundTintList(ColorStateList.valueOf(
                PlanetColors.backgroundColor(args.type, getContext())
        ));
        // All four section icons get the same tint. PlanetColors.tintColor is recomputed for each
        // icon, but with the same arguments each time.
        for (ImageView imageView : CoroutineResults.asList(new ImageView[]{
                (ImageView) findViewById(R.id_2.like),
                (ImageView) findViewById(R.id_2.dislike),
                (ImageView) findViewById(R.id_2.star),
                (ImageView) findViewById(R.id_2.mantra)
        })) {
            ImageViewTint.setTint(imageView, ColorStateList.valueOf(
                    PlanetColors.tintColor(args.type, getContext())
            ));
        }
        ((ImageView)findViewById(R.id_2.icon)).setImageResource(
                PlanetColors.iconResource(args.type)
        );
        ((TextView)findViewById(R.id_2.title)).setText(
                args.planet.getSubtitle()
        );
        TextView like = ((TextView)findViewById(R.id_2.like_title));
        Heart heart = args.planet.getHeart();
        // A missing section gives null text, which clears any value left from an earlier setData
        // call.
        like.setText(heart != null ? heart.getTitle() : null);
        TextView likeSubtitleText = ((TextView)findViewById(R.id_2.like_subtitle));
        // The getter is called again rather than reusing heart, so title and subtitle are each
        // null-checked on their own result.
        Heart heartSubtitle = args.planet.getHeart();
        likeSubtitleText.setText(
                heartSubtitle != null ? heartSubtitle.getSubtitle() : null
        );
        TextView dislike = ((TextView)findViewById(R.id_2.dislike_title));
        BrokenHeart brokenHeart = args.planet.getBrokenHeart();
        dislike.setText(brokenHeart != null ? brokenHeart.getTitle() : null);
        TextView dislikeSubtitleText = ((TextView)findViewById(R.id_2.dislike_subtitle));
        BrokenHeart brokenHeartSubtitle = args.planet.getBrokenHeart();
        dislikeSubtitleText.setText(
                brokenHeartSubtitle != null ? brokenHeartSubtitle.getSubtitle() : null
        );
        TextView star = ((TextView)findViewById(R.id_2.star_title));
        Star starData = args.planet.getStar();
        star.setText(starData != null ? starData.getTitle() : null);
        TextView starSubtitleText = ((TextView)findViewById(R.id_2.star_subtitle));
        Star starSubtitle = args.planet.getStar();
        starSubtitleText.setText(
                starSubtitle != null ? starSubtitle.getSubtitle() : null
        );
        TextView mantra = ((TextView)findViewById(R.id_2.mantra_title));
        SecondStar secondStarData = args.planet.getSecondStar();
        // This pair fills the mantra views from the planet's second star data.
        mantra.setText(secondStarData != null ? secondStarData.getTitle() : null);
        TextView mantraSubtitleText = ((TextView)findViewById(R.id_2.mantra_subtitle));
        SecondStar secondStarSubtitle = args.planet.getSecondStar();
        mantraSubtitleText.setText(
                secondStarSubtitle != null ? secondStarSubtitle.getSubtitle() : null
        );
    }
}
