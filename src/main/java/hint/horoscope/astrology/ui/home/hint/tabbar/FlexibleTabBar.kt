/*
 * Hosts an inflated tab layout inside a FrameLayout and fills it from HintTab models, and each tab
 * keeps its model as the tag. setTabs rebuilds and restyles the tabs, selects the requested one
 * and, once the view is laid out, picks fixed or scrollable mode from text overflow and installs a
 * TabSelectionListener. Steps that need sizes wait on one-shot layout-change listeners while
 * layout is still pending.
 */
package hint.horoscope.astrology.ui.home.hint.tabbar

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.children
import com.google.android.material.tabs.TabLayout
import hint.horoscope.astrology.R
import kotlinx.android.synthetic.main.hint_tab_bar.view.tb
import tablisteners.TabModeLayoutListener
import tablisteners.TabSelectionListener
import textanimation.TextColorUpdateListener
import viewextensions.isTextOverflowing
import viewextensions.setMargins
import y8.u2bc

class FlexibleTabBar(context: Context, attrs: AttributeSet?)
    : FrameLayout(context, attrs) {

    /**
     * The whole instance becomes the tab's tag, so setActiveTab matches tabs by equality on both
     * fields.
     */
    data class HintTab(
        val textResId: Int,
        val tag: Any?
    )

    var onTabSelectedListener: ((HintTab) -> Unit)? = null

    internal val selectedTabColor: Int by lazy { ContextCompat.getColor(context, R.color.white) }

    internal val unselectedTabColor: Int by lazy {
        ContextCompat.getColor(context, R.color.tab_bar_not_active_text_color)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.hint_tab_bar, this, true)
    }

    /**
     * This is the first child of the tab layout. It is null when that child is absent or is not a
     * ViewGroup, and then the styling and width code below does nothing.
     */
    private val tabsView: ViewGroup?
        get() {
            val tabLayout = tb
            val childAt = tabLayout.getChildAt(0)
            return childAt as? ViewGroup
        }

    /**
     * This is the sum of the current tab view widths, and it is 0 before layout or when there is
     * no strip; for example, tabs of 120, 80 and 100 px give 300.
     */
    internal val childsWidth: Int
        get() {
            var widthSum = 0
            tabsView?.let {
                it.children.forEach { child ->
                    widthSum += child.width
                }
            }
            return widthSum
        }

    fun ViewGroup.findTextView(): TextView? {
        return this.children.firstOrNull { it is TextView } as? TextView
    }

    fun setTabs(tabs: List<HintTab>, activeTab: HintTab?) {
        val tabLayout = tb
        // Old tabs are removed first, so an empty list leaves the bar empty and skips styling,
        // selection and mode updates.
        tabLayout.removeAllTabs()
        if (tabs.isEmpty()) {
            return
        }
        tabLayout.setTabMode(TabLayout.MODE_FIXED)
        for (tabModel in tabs) {
            val tab = tabLayout.newTab()
            tab.setText(tabModel.textResId)
            tab.tag = tabModel
            tabLayout.addTab(tab)
        }

        tabsView?.also {
            val typeface = ResourcesCompat.getFont(context, R.font.sf_medium)!!
            val textSize = context.resources.getDimension(R.dimen.tab_text_size)
            for (i in 0 until it.childCount) {
                val tabView = it.getChildAt(i)
                // Tab padding is zeroed, while the text gets 16 dp of side padding computed from
                // the system density (48 px at density 3.0) and is kept on a single line.
                tabView.setPadding(0, 0, 0, 0)
                val textView = (tabView as ViewGroup).findTextView() ?: continue
                textView.includeFontPadding = false
                textView.setPadding(
                    (Resources.getSystem().displayMetrics.density * 16).toInt(), 0,
                    (Resources.getSystem().displayMetrics.density * 16).toInt(), 0
                )
                textView.setSingleLine()
                textView.typeface = typeface
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }
        }

        // Selection happens before the listener is attached, so it does not reach
        // TabSelectionListener.
        activeTab?.let { setActiveTab(it) }

        // Overflow and widths need layout; if layout is pending, a listener that removes itself on
        // the first layout change runs both steps once.
        val isLandOut = ViewCompat.isLaidOut(this) && !isLayoutRequested
        if (isLandOut) {
            updateTabMode()
            attachTabSelectionListener()
        } else {
            addOnLayoutChangeListener(
                    object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                                v: View, left: Int, top: Int, right: Int, bottom: Int,
                                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                        ) {
                            v.removeOnLayoutChangeListener(this)
                            updateTabMode()
                            attachTabSelectionListener()
                        }
                    })
        }
    }

    fun setActiveTab(tab: HintTab) {
        // Indices with no tab are skipped, and every tab whose tag equals the given model is
        // selected.
        for (i in 0..tb.tabCount) {
            val tabAt = tb.getTabAt(i) ?: continue
            if (tabAt.tag == tab) {
                tb.selectTab(tabAt, true)
            }
        }
    }

    fun setActiveTab(i: Int) {
        tb.selectTab(tb.getTabAt(i), true)
    }

    /**
     * Switches to scrollable mode when any tab text does not fit, otherwise keeps the tabs fixed.
     */
    internal fun updateTabMode() {
        // One overflowing tab text is enough to make the whole bar scrollable, so the scan stops
        // at the first one.
        var hasMarqueTab = false
        tabsView?.let {
            for (i in 0 until it.childCount) {
                val tabView = it.getChildAt(i) ?: throw IndexOutOfBoundsException()
                val text = (tabView as ViewGroup).findTextView()
                if (text != null && text.isTextOverflowing) {
                    hasMarqueTab = true
                    break
                }
            }
        }
        val tabMode = if (hasMarqueTab) TabLayout.MODE_SCROLLABLE else TabLayout.MODE_FIXED
        tb.setTabMode(tabMode)
        if (tabMode == TabLayout.MODE_SCROLLABLE) {
            val tabLayout = tb
            val isLandOut = ViewCompat.isLaidOut(tabLayout) && !tabLayout.isLayoutRequested
            if (isLandOut) {
                // At a width of 1080 with 48 px padding, tabs totalling 1100 give 1148 > 1080 and
                // get padding with margins cleared; tabs totalling 900 give 948 and get margins
                // instead.
                val padding = (16 * Resources.getSystem().displayMetrics.density).toInt()
                // Wide content gets inner padding, narrow content is inset by margins instead
                if (childsWidth + padding > tb.width) {
                    tb.setPadding(padding, 0, padding, 0)
                    tb.setMargins(0, 0, 0, 0)
                } else {
                    tb.setMargins(padding, 0, padding, 0)
                }
            } else {
                // Otherwise a TabModeLayoutListener given this bar is registered for layout
                // changes.
                tabLayout.addOnLayoutChangeListener(TabModeLayoutListener(this))
            }
        } else {
            tb.setPadding(0, 0, 0, 0)
        }
    }

    internal fun attachTabSelectionListener() {
        // Clearing first keeps a single TabSelectionListener even when setTabs runs repeatedly.
        tb.clearOnTabSelectedListeners()
        tb.addOnTabSelectedListener(TabSelectionListener(this))
    }

    /**
     * Animates from the text view's current colour to the target over tab_bar_animation_duration
     * ms and feeds each update to a TextColorUpdateListener; nothing runs if the tab view has no
     * TextView.
     */
    internal fun animateTabTextColor(tab: TabLayout.Tab, color: Int) {
        tabsView?.let {
            val textView = (it.getChildAt(tab.position) as ViewGroup).findTextView() ?: return
            val textColorFrom = textView.currentTextColor
            val anim = ValueAnimator.ofInt(textColorFrom, color)
                    .setDuration(context.resources.getInteger(R.integer.tab_bar_animation_duration)
                            .toLong())
            anim.setEvaluator(u2bc())
            anim.addUpdateListener(TextColorUpdateListener(textView))
            anim.start()
        }
    }

}
