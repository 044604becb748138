/*
 * Custom FrameLayout that inflates one child layout when constructed and then restyles it from a
 * YouNatalChartData value. setData sets the opacity of the title, subtitle, helper icon and chart
 * according to the visibility state, installs a click listener on the helper icon and passes the
 * chart parameters to the NatalChart child. Child lookups go through findCachedView, which
 * memoises findViewById results in viewCache. The two anchor getters expose the chart and the
 * helper icon, and onHelpClicked stores a callback through a getter and setter.
 */
package hint.horoscope.astrology.ui.home.you.main.sections;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import hint.horoscope.astrology.R;
import hint.horoscope.astrology.ui.home.you.natalchart.NatalChart;

import java.util.LinkedHashMap;
import java.util.Map;

import lang.Unit;

import sections.HelperIconClickListener;
import sections.YouNatalChartData;

import functions.Function0;

public final class YouNatalChartSection extends FrameLayout {
    public static final int DEFAULT_POSITION = 0;

    /**
     * Maps view ids to views found by findCachedView; it is filled lazily and never cleared here,
     * so entries stay valid only while the inflated children are not replaced.
     */
    public Map<Integer, View> viewCache;

    public YouNatalChartSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot false, inflate returns the layout's root, which addView then attaches
        // as this frame's only child.
        addView(LayoutInflater.from(context).inflate(R.layout.natal_chart_you_item, this, false));
        // Created after addView, which is safe because nothing in the constructor looks views up;
        // the map is ready before the first setData call.
        viewCache = new LinkedHashMap<Integer, View>();
    }

    public final void setData(YouNatalChartData data) {
        // True only in the VISIBLE state; it is handed to the listener installed on the helper
        // icon below.
        boolean closeTooltipWhenVisible = data.visibility == YouNatalChartVisibility.VISIBLE;

        switch (data.visibility) {
            case VISIBLE:
                findCachedView(R.id.title).setAlpha(1.0f);
                findCachedView(R.id.helper_icon).setAlpha(1.0f);
                findCachedView(R.id.subtitle).setAlpha(1.0f);
                findCachedView(R.id.natalChart).setAlpha(1.0f);
                break;
            case FULLY_COVERED:
                findCachedView(R.id.title).setAlpha(0.5f);
                findCachedView(R.id.helper_icon).setAlpha(0.5f);
                findCachedView(R.id.subtitle).setAlpha(0.5f);
                findCachedView(R.id.natalChart).setAlpha(0.5f);
                break;
            // Only the text is dimmed in this state: title and subtitle get 0.5 while the helper
            // icon and chart stay at 1.0.
            case COVERED_ONLY_TITLE_AND_SUBTITLE:
                findCachedView(R.id.title).setAlpha(0.5f);
                findCachedView(R.id.subtitle).setAlpha(0.5f);
                findCachedView(R.id.helper_icon).setAlpha(1f);
                findCachedView(R.id.natalChart).setAlpha(1f);
                break;
        }

        // A new listener replaces the previous one on every setData call, so it always carries the
        // latest visibility flag.
        findCachedView(R.id.helper_icon).setOnClickListener(new HelperIconClickListener(closeTooltipWhenVisible, this));
        ((NatalChart) findCachedView(R.id.natalChart)).setParams(data.params);
    }

    /**
     * Returns the cached view for the id, or finds it with findViewById and caches it; a missing
     * id returns null and is not cached, so repeated misses search the view tree again.
     */
    public View findCachedView(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        View findViewCache = viewCache.get(id);
        if (findViewCache != null) {
            return findViewCache;
        }
        View findViewById = findViewById(id);
        if (findViewById == null) {
            return null;
        }
        viewCache.put(id, findViewById);
        return findViewById;
    }

    /**
     * The cast throws ClassCastException if the view with this id is not a NatalChart.
     */
    public final View getBottomAnchorView() {
        NatalChart natalChart = (NatalChart) findCachedView(R.id.natalChart);
        return natalChart;
    }

    /**
     * Returns the helper icon as a View; the cast throws if the view with this id is not an
     * ImageView.
     */
    public final View getTopAnchorView() {
        ImageView imageView = (ImageView) findCachedView(R.id.helper_icon);
        return imageView;
    }

    public Function0<Unit> onHelpClicked;

    public final Function0<Unit> getOnHelpClicked() {
        return onHelpClicked;
    }

    public final void setOnHelpClicked(Function0<Unit> onHelpClicked) {
        this.onHelpClicked = onHelpClicked;
    }
}
