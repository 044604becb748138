/*
 * A selector list that treats the child nearest its middle as the selected item. It snaps items to
 * the middle, gives the first and last items margins so they can reach it, slows horizontal flings
 * and reports changes of the centered adapter position to selectedElementListener. The snap, touch
 * and selection code all rely on ChildGeometry for sizes, on centerLocation for the middle and on
 * findChildNear to pick the closest child.
 */
package hint.horoscope.astrology.ui.home.compatibility.selector

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Interpolator
import androidx.recyclerview.widget.RecyclerView
import app.compatibility.scroll.CompatibilityScrollListener
import kotlin.math.abs

class CompatibilityRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(
    context, attrs, 0
) {
    enum class Orientation(var value: Int) {
        HORIZONTAL(0), VERTICAL(1)
    }

    /**
     * Measures a child along one axis; the center is the child's current x or y plus half its
     * size, rounded down, so it follows translations. Example: x 100 and width 81 give a center of
     * 140.
     */
    class ChildGeometry(val orientation: Orientation) {
        fun getChildCenter(child: View): Float {
            return if (orientation == Orientation.VERTICAL) child.y +
                    getChildSize(
                        child
                    ) / 2 else child.x + getChildSize(child) / 2
        }

        fun getChildSize(child: View): Int {
            return if (orientation == Orientation.VERTICAL) child.height else child.width
        }
    }

    var selectedElementListener: ((Int) -> Unit)? = null
    /**
     * Last adapter position reported as centered; notifySelectedChanged compares against it, and
     * scrollToPosition returns early when asked for it.
     */
    private var selectedPosition = 0
    var orientation = Orientation.HORIZONTAL
        private set
    /**
     * touchActive, fastFlingDetected and scrollState are plain fields that other code can set; the
     * touch and attach handlers read them.
     */
    @JvmField var touchActive = false
    private var lastEventTime: Long = 0
    @JvmField var fastFlingDetected = false
    /**
     * Built once from the starting orientation.
     */
    private var positioner = ChildGeometry(orientation)
    private var initialSnapDone = false
    @JvmField var scrollState = SCROLL_STATE_IDLE
    private val handler = Handler()

    /**
     * Gives the first item a leading margin and the last item a trailing margin of centerLocation
     * along the scroll axis, so both ends can be scrolled toward the middle; every other item gets
     * zero. Without a layout manager, itemCount is 1, so position 0 is both first and last. In
     * RTL, start and end swap places in setMargins.
     */
    private fun setMarginsForChild(view: View) {
        val itemCount = if (layoutManager != null) layoutManager!!.itemCount else 1
        val position = getChildAdapterPosition(view)
        var start = 0
        var end = 0
        var top = 0
        var bottom = 0
        if (orientation == Orientation.VERTICAL) {
            top = if (position == 0) centerLocation else 0
            bottom = if (position == itemCount - 1) centerLocation else 0
            end = 0
        } else {
            start = if (position == 0) centerLocation else 0
            end = if (position == itemCount - 1) centerLocation else 0
            top = 0
            bottom = 0
        }

        if (orientation == Orientation.HORIZONTAL) {
            (view.layoutParams as MarginLayoutParams).marginStart = start
            (view.layoutParams as MarginLayoutParams).marginEnd = end
        }
        if (view.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            (view.layoutParams as MarginLayoutParams).setMargins(end, top, start, bottom)
        } else {
            (view.layoutParams as MarginLayoutParams).setMargins(start, top, end, bottom)
        }
        // A layout is requested only when the child is not already being laid out.
        if (!view.isInLayout)
            view.requestLayout()
    }

    /**
     * Jumps instantly so the centered child sits on the middle: with centerLocation 500 and a
     * child center of 620, the offset is 120 and the content scrolls by 120. An offset equal to
     * DEFAULT_VALUE means the child is already centered.
     */
    fun snapToCenter() {
        val centerView = centerView
        if (centerView != null) {
            stopScroll()
            val offset = positioner.getChildCenter(centerView).toInt() - centerLocation
            if (offset != DEFAULT_VALUE)
                if (orientation === Orientation.VERTICAL) scrollBy(0, offset)
                else scrollBy(offset, 0)
        }
    }

    /**
     * Uses the same offset as snapToCenter but animates it, over 1000 ms when horizontal; a null
     * child does nothing.
     */
    fun snapToView(child: View?) {
        if (child == null)
            return
        stopScroll()
        val offset = positioner.getChildCenter(child).toInt() - centerLocation
        if (offset != DEFAULT_VALUE) {
            if (orientation === Orientation.VERTICAL) {
                smoothScrollBy(0, offset)
            } else {
                smoothScrollBy(offset, 0, null as Interpolator?, 1000)
            }
        }
    }

    /**
     * The parameter is a target adapter position. The view is hidden during the jump, then the
     * centered child is nudged by half its size, forward if the old center lay before the target
     * and backward otherwise, after which the selection is reported and the view is shown again.
     */
    override fun scrollToPosition(state: Int) {
        if (selectedPosition == state) return
        visibility = INVISIBLE
        val centerView = centerView
        val centerViewBeforeScroll = centerView != null && getChildAdapterPosition(centerView) < state
        super.scrollToPosition(state)
        // The adjustment runs now only if the view is laid out with no layout pending; otherwise
        // it waits for the next layout change.
        if (isLaidOut && !this.isLayoutRequested) {
            stopScroll()
            val centerView1 = this.centerView
            if (centerView1 != null) {
                val step = positioner.getChildSize(centerView1) / 2
                if (!centerViewBeforeScroll) {
                    scrollAlongOrientation(this, -step)
                } else {
                    scrollAlongOrientation(this, step)
                }
            }
            notifySelectedChanged(this)
            visibility = VISIBLE
            // A scroll of 1 and back by 1, with a stop in between, leaves the content in place but
            // runs the scroll path again.
            scrollAlongOrientation(this, 1)
            stopScroll()
            scrollAlongOrientation(this, -1)
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so the deferred adjustment runs only
                    // once.
                    v.removeOnLayoutChangeListener(this)
                    stopScroll()
                    val centerView = centerViewOf(this@CompatibilityRecyclerView)
                    if (centerView != null) {
                        val scrollValue =
                            positioner.getChildSize(centerView) / 2 * if (centerViewBeforeScroll) 1 else -1
                        scrollAlongOrientation(this@CompatibilityRecyclerView, scrollValue)
                    }
                    notifySelectedChanged(this@CompatibilityRecyclerView)
                    visibility = VISIBLE
                    scrollAlongOrientation(this@CompatibilityRecyclerView, 1)
                    stopScroll()
                    scrollAlongOrientation(this@CompatibilityRecyclerView, -1)
                }
            })
        }
    }

    private val centerLocation: Int
        get() = (if (orientation === Orientation.VERTICAL) measuredHeight else measuredWidth) / 2
    private val centerView: View?
        get() = findChildNear(this.centerLocation)
    private val scrollOffset: Int
        get() = if (orientation === Orientation.VERTICAL)
            computeVerticalScrollOffset()
        else
            computeHorizontalScrollOffset()

    /**
     * Returns the child whose center is closest to position, or null when there are no children;
     * on a tie the earlier child wins. Example: centers 100, 480 and 900 with position 500 give
     * offsets −400, −20 and 400, so the child at 480 is returned.
     */
    fun findChildNear(position: Int): View? {
        if (childCount <= 0) return null
        var result: View? = null
        var childDistance = 9999
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val offset: Int = positioner.getChildCenter(child).toInt() - position
            if (abs(offset) < abs(childDistance)) {
                result = child
                childDistance = offset
            }
        }
        return result
    }

    fun updateAllMargins() {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            setMarginsForChild(child)
        }
    }

    // Flings along the x axis are slowed down
    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        // Example: a horizontal velocity of 6000 becomes 1000, while the vertical velocity passes
        // through unchanged.
        return super.fling(velocityX / 6, velocityY)
    }

    /**
     * The first child attached while idle triggers one animated snap to the middle and a margin
     * update; initialSnapDone stops this from happening again.
     */
    override fun onChildAttachedToWindow(child: View) {
        if (!initialSnapDone && scrollState == SCROLL_STATE_IDLE) {
            initialSnapDone = true
            snapToView(centerView)
            updateAllMargins()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Events less than 20 ms apart while touchActive and dragging mark a fast fling;
        // lastEventTime is updated on every event.
        val now = System.currentTimeMillis()
        if (touchActive && scrollState == SCROLL_STATE_DRAGGING && now - lastEventTime < 20) fastFlingDetected =
            true
        lastEventTime = now
        val eventValue = if (orientation === Orientation.VERTICAL)
            ev.y
        else
            ev.x
        val nearChild = findChildNear(eventValue.toInt())
        // A release over an item other than the centered one, with no fast fling, snaps that item
        // to the middle and consumes the event, so tapping a side item selects it.
        return if (!fastFlingDetected && ev.action == MotionEvent.ACTION_UP && nearChild !== centerView) {
            snapToView(nearChild)
            true
        } else
            super.dispatchTouchEvent(ev)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops anything still queued on handler once the view leaves the window.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val eventValue = if (orientation == Orientation.VERTICAL)
            ev.y
        else
            ev.x
        val nearChild = findChildNear(eventValue.toInt())
        val centerView = centerView
        // Touches over any child other than the centered one are taken by the list itself rather
        // than passed to that child.
        return if (nearChild !== centerView) true else super.onInterceptTouchEvent(ev)
    }

    companion object {
        /**
         * Offset value meaning the child already sits on the middle.
         */
        const val DEFAULT_VALUE = 0

        @JvmStatic fun centerViewOf(recyclerView: CompatibilityRecyclerView): View? {
            return recyclerView.centerView
        }

        fun scrollAlongOrientation(recyclerView: CompatibilityRecyclerView, value: Int) {
            if (recyclerView.orientation === Orientation.VERTICAL)
                recyclerView.scrollBy(0, value)
            else
                recyclerView.scrollBy(value, 0)
        }

        @JvmStatic fun notifySelectedChanged(recyclerView: CompatibilityRecyclerView) {
            // Nothing is reported when there is no centered child or its position is NO_POSITION.
            // selectedPosition is updated even when no listener is set, and the listener fires
            // only when the position differs from the stored one.
            val centerView = recyclerView.centerView ?: return

            val newPosition = recyclerView.getChildAdapterPosition(centerView)

            if (newPosition != RecyclerView.NO_POSITION) {
                recyclerView.selectedElementListener?.let { listener ->
                    if (newPosition != recyclerView.selectedPosition) {
                        listener.invoke(newPosition)
                    }
                }
                recyclerView.selectedPosition = newPosition
            }
        }

        // Distance between the child's center and the view's center,
        // relative to the view's center plus the child's size
        @JvmStatic fun computeScaleFactor(
            recyclerView: CompatibilityRecyclerView,
            child: View
        ): Float {
            // Example: a center of 500, a child center of 700 and a child size of 200 give 200 /
            // 700, about 0.29; a child centered on the middle gives 0.
            val center = recyclerView.centerLocation
            val childCenter = recyclerView.positioner.getChildCenter(child)
            val maxCenter = if (center < childCenter) childCenter else center.toFloat()
            val minCenter = if (center > childCenter) childCenter else center.toFloat()
            val size = recyclerView.positioner.getChildSize(child).toFloat()
            return (maxCenter - minCenter) / (center + size)
        }
    }

    init {
        // A fixed size tells RecyclerView that adapter changes do not change the list's own size;
        // the scroll listener receives this view.
        setHasFixedSize(true)
        addOnScrollListener(CompatibilityScrollListener(this))
    }
}
