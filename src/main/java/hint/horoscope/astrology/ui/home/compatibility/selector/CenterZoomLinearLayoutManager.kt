/*
 * A horizontal LinearLayoutManager that, after every scroll, fades each visible child and shifts
 * it vertically by its distance from the list's middle, so the centered item stays fully opaque
 * and unshifted. onLayoutChildren runs the same pass with a zero scroll, so newly laid out items
 * are styled before any user input.
 */
package hint.horoscope.astrology.ui.home.compatibility.selector

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hint.horoscope.astrology.R

class CenterZoomLinearLayoutManager(
    context: Context,
    private val forward: Boolean
) : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {

    private val maxBottomMargin: Float =
        context.resources.getDimension(R.dimen.compatibility_selector_item_max_bottom_margin)

    /**
     * Distance from the middle, as a share of half the width, at which the fade and shift stop
     * growing.
     */
    private val zoomRatio: Float = 0.9f

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        // Only a horizontal layout gets the zoom effect
        if (orientation != LinearLayoutManager.HORIZONTAL) return 0

        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        val midPoint = width / 2f
        val d1 = zoomRatio * midPoint

        for (i in 0 until childCount) {
            val child = getChildAt(i) as View
            val childMidX = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
            var d = Math.abs(midPoint - childMidX)

            if (d > d1)
                d = d1

            // Example: a width of 1000 gives midPoint 500 and d1 450; a child centered at 200 has
            // d 300, so scale is about 0.67, alpha is 0.6 and y is two thirds of maxBottomMargin;
            // at d1 or beyond, alpha bottoms out at 0.4.
            var scale = d / d1
            if (scale > 1)
                scale = 1f

            child.scaleY

            val alpha = 1 - 0.6f * d / d1

            child.alpha = alpha

            var bottomMargin = maxBottomMargin * scale
            if (bottomMargin < 0)
                bottomMargin = 0f

            // When forward is false the offset is negated, so far items move up instead of down.
            if (!forward)
                bottomMargin = -bottomMargin

            child.y = bottomMargin
        }
        return scrolled
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)
        scrollHorizontallyBy(0, recycler, state)
    }
}
