/*
 * Wraps a Material TabLayout, inflated into this FrameLayout, as a tab bar for app-level Tab
 * values, storing each Tab as the tag of its platform tab so selections map back to it. setTabs
 * rebuilds and styles the tabs, optionally selects one, then after a layout pass picks fixed or
 * scrollable mode from whether any label is ellipsized. Last, setTabs installs the selection
 * listener, which animates label colours and forwards the selected Tab to onTabSelectedListener.
 * Selections made inside setTabs therefore happen before refreshTabListener replaces the listener.
 */
package hint.horoscope.astrology.ui.home.hint.tabbar

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.text.Layout
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import app.chat.adapter.setMargins
import com.google.android.material.animation.ArgbEvaluatorCompat
import com.google.android.material.tabs.TabLayout
import hint.horoscope.astrology.R
import kotlinx.android.synthetic.main.hint_tab_bar.view.*

class HintTabBar(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    // Equality covers both textResId and tag, so setActiveTab(Tab) matches any equal instance, not
    // only the one passed to setTabs.
    class Tab(val textResId: Int, val tag: Any?) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Tab) return false
            return textResId == other.textResId &&
                    tag == other.tag
        }

        override fun hashCode(): Int {
            var result = textResId
            // A null tag hashes to 0 through Kotlin's nullable hashCode extension.
            result = 31 * result + tag.hashCode()
            return result
        }

        override fun toString(): String {
            return "HintTab(textResId=$textResId, tag=$tag)"
        }
    }

    init {
        // Attaching to this view lets the synthetic hintTabBar reference resolve to the inflated
        // TabLayout.
        LayoutInflater.from(context).inflate(R.layout.hint_tab_bar, this, true)
    }

    var onTabSelectedListener: ((Tab) -> Unit)? = null

    // The colours are resolved lazily, on the first colour animation.
    private val selectedTabColor by lazy { ContextCompat.getColor(context, R.color.white) }
    private val unselectedTabColor by lazy { ContextCompat.getColor(context, R.color.tab_bar_not_active_text_color) }

    /**
     * Sets data for tabs to TabBar and refresh view
     */
    fun setTabs(tabs: List<Tab>, activeTab: Tab?) {
        // Tabs are cleared before the empty check, so an empty list leaves an empty bar.
        hintTabBar.removeAllTabs()
        if (tabs.isEmpty()) {
            return
        }
        // Fixed mode is reset first so the later ellipsis check measures labels at fixed widths.
        hintTabBar.tabMode = TabLayout.MODE_FIXED

        tabs.forEach {
            // The second argument is true only while tabCount is 0, so the first tab added becomes
            // selected.
            hintTabBar.addTab(
                hintTabBar.newTab().setText(it.textResId).apply {
                    tag = it
                },
                hintTabBar.tabCount == 0
            )
        }

        // The TabLayout's first child holds one view per tab, and each view's text view is styled
        // directly.
        tabsView?.run {
            // The !! throws if the font cannot be loaded.
            val typeface = ResourcesCompat.getFont(this@HintTabBar.context, R.font.sf_medium)!!
            // getDimension returns pixels, which is why the size is applied with COMPLEX_UNIT_PX.
            val textSize = this@HintTabBar.context.resources.getDimension(R.dimen.tab_text_size)
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                child.setPadding(0, 0, 0, 0)
                (child as ViewGroup).findTextView()?.run {
                    includeFontPadding = false
                    setPadding(16.dp(), 0, 16.dp(), 0)
                    // Single-line labels get truncated instead of wrapped, and isEllipsized
                    // detects that truncation.
                    setSingleLine()
                    setTypeface(typeface)
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                }
            }
        }

        activeTab?.let { setActiveTab(it) }

        // Ellipsis state and widths exist only after layout. If no layout is pending the work runs
        // now; otherwise a one-shot listener runs it and then removes itself.
        if (isLaidOut && !isLayoutRequested) {
            updateTabMode()
            refreshTabListener()
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    updateTabMode()
                    refreshTabListener()
                }
            })
        }
    }

    /**
     * Sets current active tab by tab.equals
     */
    fun setActiveTab(tab: Tab) {
        // The range includes tabCount. getTabAt returns null past the end, which the continue
        // skips. Every tab whose tag equals the argument gets selected.
        for (i in 0..hintTabBar.tabCount) {
            val current = hintTabBar.getTabAt(i) ?: continue
            if (current.tag == tab) {
                hintTabBar.selectTab(current, true)
            }
        }
    }

    /**
     * Sets current active tab by index of tab inside tabbar
     */
    fun setActiveTab(index: Int) {
        hintTabBar.selectTab(hintTabBar.getTabAt(index), true)
    }

    private val tabsView
        get() = (hintTabBar.getChildAt(0) as? ViewGroup)

    private fun ViewGroup.findTextView() =
        children.firstOrNull { view -> view is TextView } as? TextView

    // Only the last line's ellipsis count is checked. A view with no layout yet counts as not
    // ellipsized.
    private fun TextView.isEllipsized(): Boolean {
        val textLayout: Layout? = layout
        if (textLayout == null) {
            return false
        } else {
            val lineCount = textLayout.lineCount
            if (lineCount > 0 && textLayout.getEllipsisCount(lineCount - 1) > 0) {
                return true
            }
        }
        return false
    }

    private fun updateTabMode() {
        val isScrollable =
            tabsView?.children?.any { (it as ViewGroup).findTextView()?.isEllipsized() ?: false }
        // If any label is truncated the bar scrolls; otherwise it stays fixed and its padding is
        // cleared.
        val mode = if (isScrollable == true) TabLayout.MODE_SCROLLABLE else TabLayout.MODE_FIXED
        hintTabBar.tabMode = mode
        if (mode == TabLayout.MODE_SCROLLABLE) {
            if (hintTabBar.isLaidOut && !hintTabBar.isLayoutRequested) {
                val padding = 16.dp()
                // Example: tabs totalling 300px, 16dp as 32px, and a 360px bar give 332 ≤ 360, so
                // outer margins are used; at 340px of tabs, inner padding is used instead.
                val isFits = (childsWidth + padding) <= hintTabBar.width
                if (isFits) {
                    hintTabBar.setMargins(padding, 0, padding, 0)
                } else {
                    hintTabBar.setPadding(padding, 0, padding, 0)
                    hintTabBar.setMargins(0, 0, 0, 0)
                }
            } else {
                // The width check needs a laid-out TabLayout, so the whole decision is re-run
                // after its next layout.
                hintTabBar.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        hintTabBar.removeOnLayoutChangeListener(this)
                        updateTabMode()
                    }
                })
            }
        } else {
            hintTabBar.setPadding(0, 0, 0, 0)
        }
    }

    // Sums the current widths of the tab views, so the total is 0 before they are laid out.
    private val childsWidth: Int
        get() {
            var width = 0
            tabsView?.run {
                for (child in children) {
                    width += child.width
                }
            }
            return width
        }

    private fun refreshTabListener() {
        hintTabBar.apply {
            // Clearing first stops repeated setTabs calls from stacking listeners.
            clearOnTabSelectedListeners()
            addOnTabSelectedListener(object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    animateTabTextColor(tab, selectedTabColor)
                    // The cast relies on setTabs storing a Tab as every tab's tag.
                    onTabSelectedListener?.invoke(tab.tag as Tab)
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                    animateTabTextColor(tab, selectedTabColor)
                    onTabSelectedListener?.invoke(tab.tag as Tab)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    animateTabTextColor(tab, unselectedTabColor)
                }
            })
        }
    }

    // The text view is found by the tab's position, and the method returns silently if it is
    // missing. Starting from the current colour lets an interrupted animation continue from its
    // midpoint.
    private fun animateTabTextColor(tab: TabLayout.Tab, tabColor: Int) {
        val v =
            (((tabsView ?: return).getChildAt(tab.position) as ViewGroup).findTextView()) ?: return
        ValueAnimator.ofInt(
            v.currentTextColor,
            tabColor
        ).apply {
            duration = context.resources.getInteger(R.integer.tab_bar_animation_duration).toLong()
            // The ARGB evaluator blends each colour channel separately rather than the raw
            // integer.
            setEvaluator(ArgbEvaluatorCompat())
            addUpdateListener { animator -> v.setTextColor(animator.animatedValue as Int) }
        }.start()
    }
}

/**
 * Converts a dp value to pixels using the system display density.
 */
@Suppress("NOTHING_TO_INLINE")
private inline fun Int.dp(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
