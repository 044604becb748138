/*
 * A two-tab header for switching between romantic and friendship reports. On construction it
 * inflates a layout holding a TabLayout, fills it with Tab entries whose tags are enum names,
 * styles each tab's text and selects the romantic tab. After layout it picks fixed or scrollable
 * mode depending on whether any title is ellipsized. It also installs one selection listener that
 * animates text color and forwards the FriendRelationType parsed from the tag. Most members reach
 * the TabLayout through the first child of this frame, so they need the inflation in init to have
 * run first.
 */
package hint.horoscope.astrology.ui.home.compatibility.report

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.core.view.forEach
import com.google.android.material.tabs.TabLayout
import extensions.isEllipsized
import extensions.setMargins
import hint.horoscope.astrology.R
import hint.horoscope.model.compatibility.FriendRelationType

// Converts a dp value to pixels with the system display density.
private inline val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

class FriendReportTabBar(context: Context, set: AttributeSet?) :
    FrameLayout(context, set) {

    // Receives the relation type parsed from the selected tab's tag; the initial selection in init
    // happens before any listener is bound, so it is not reported here.
    var onTabSelectedListener: ((FriendRelationType) -> Unit)? = null

    val romanticColor: Int by lazy {
        Color.parseColor("#FF5B5B")
    }

    val friendshipColor: Int by lazy {
        Color.parseColor("#F4BF00")
    }
    val inactiveColor: Int by lazy {
        Color.parseColor("#858DA5")
    }

    // Empty title with the enum name as tag; setActiveTab(Tab) finds it by data-class equality on
    // both fields.
    val romanticTab = Tab("","ROMANTIC")

    val friendshipTab = Tab("", "FRIENDSHIP")

    private val selectedTabTextColor: Int by lazy {
        ContextCompat.getColor(context, R.color.white)
    }

    private val unselectedTabTextColor: Int by lazy {
        ContextCompat.getColor(context, R.color.base_text_color)
    }


    init {
        // attachToRoot true makes the inflated root child 0 of this frame, which every
        // getChildAt(0) lookup below relies on.
        LayoutInflater.from(context).inflate(R.layout.tab_bar, this,true)
        tabsView?.setPadding(4.dp, 0, 4.dp, 0)
        setTabs(listOf(romanticTab, friendshipTab))
        setActiveTab(romanticTab)

        // Ellipsizing and widths are only known after measuring, so before the first layout the
        // setup waits for a layout change listener, which then also runs on every later layout
        // change.
        if (isLaidOut && !isLayoutRequested) {
            updateTabMode()
            rebindTabListeners()
        }else
            addOnLayoutChangeListener {_,_,_,_,_,_,_,_,_ ->
                updateTabMode()
                rebindTabListeners()
            }
    }

    // Tabs become scrollable once any title no longer fits and gets ellipsized.
    private fun updateTabMode() {
        (tabsView?.children?.any { it as ViewGroup
            // Only the first direct TextView child of each tab view is checked; a tab without one
            // counts as not ellipsized.
            it.findTextView()?.let { textView ->
                textView.isEllipsized
            }?: false
        } ?: false).also {
            val tabMode = if (it) TabLayout.MODE_SCROLLABLE else TabLayout.MODE_FIXED
                val tabLayout =
                    getChildAt(0).findViewById<TabLayout>(R.id.tb)

                tabLayout?.tabMode = tabMode
                if (tabMode == TabLayout.MODE_SCROLLABLE)
                    with(getChildAt(0).findViewById<TabLayout>(R.id.tb)) {
                        if (isLaidOut && !isLayoutRequested) {
                            val padding = 16.dp
                            // Example: tabs 300px wide plus 16dp (44px at density 2.75) give 344,
                            // more than a 320px TabLayout, so the strip gets inner padding;
                            // otherwise side margins are used instead.
                            if (childsWidth + padding > (getCachedView(R.id.tb) as TabLayout).width) {
                                    this.setPadding(padding, 0, padding, 0)
                                    this.setMargins(0, 0, 0, 0)
                            } else
                                    this.setMargins(padding, 0, padding, 0)
                        }else{
                            // Before layout the same width check is deferred to a layout change
                            // listener on the TabLayout itself.
                            addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                                val padding = 16.dp
                                if (childsWidth + padding > (getCachedView(R.id.tb) as TabLayout).width) {
                                        this.setPadding(padding, 0, padding, 0)
                                        this.setMargins(0, 0, 0, 0)
                                } else
                                        this.setMargins(padding, 0, padding, 0)
                            }
                        }
                    }
                else
                    tabLayout.setPadding(0, 0, 0, 0)
        }
    }

    // Sum of the current tab view widths; 0 before the strip is laid out or when it cannot be
    // found.
    private val childsWidth: Int
        get() {
            var width = 0

                tabsView?.children?.forEach { child ->
                    width += child.width
                }

            return width
        }


    // Collects the Tab objects stored as tags; indexes where getTabAt returns null, and tabs
    // tagged with anything else, are skipped.
    private val tabs: MutableList<Tab>
        get() {
            val tabs: MutableList<Tab> = mutableListOf()
            with(getChildAt(0).findViewById<TabLayout>(R.id.tb)) {
                val tabCount: Int = this.tabCount
                for (i in 0..tabCount) {
                    val tab = getTabAt(i)

                    tab?.let {
                        val customTab = it.tag as? Tab
                        if (customTab != null) tabs.add(customTab)
                    }
                }
            }
            return tabs
        }

    private fun rebindTabListeners() {
        getChildAt(0).findViewById<TabLayout>(R.id.tb)?.apply {
            // Cleared first because this runs on each layout change; otherwise every pass would
            // add another listener and each selection would animate and notify several times.
            clearOnTabSelectedListeners()

            val listener = object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.run {
                        animateTabColor(this, selectedTabTextColor)
                        // valueOf needs the tag to be a String naming an enum constant, e.g.
                        // "FRIENDSHIP" gives FRIENDSHIP; any other tag throws.
                        onTabSelectedListener?.invoke(
                            FriendRelationType.valueOf((tag as Tab).tag as String)
                        )
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.run {
                        animateTabColor(this, unselectedTabTextColor)
                    }

                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            }

            addOnTabSelectedListener(listener)
        }
    }

    private fun animateTabColor(tab: TabLayout.Tab, targetColor: Int) {
        // Tab views in the strip follow tab order, so the tab's position indexes its view.
        val tabView = tabsView?.let { (it.getChildAt(tab.position) as ViewGroup).findTextView() }

        tabView?.let {
            // Starting from the current text color lets an interrupted animation continue from
            // wherever the color is.
            createColorAnimator(it.currentTextColor, targetColor).apply {
                addUpdateListener { animation ->
                    it.setTextColor(animation.animatedValue as Int)
                }
                start()
            }
        }
    }

    // Looks only at direct children and returns the first TextView, or null when there is none.
    fun ViewGroup.findTextView(): TextView? {
        forEach {
            if (it is TextView)
                return it
        }
        return null
    }

    private fun getRawTabs(): MutableList<TabLayout.Tab> {
        val tabs: MutableList<TabLayout.Tab> = mutableListOf()
        with(getChildAt(0).findViewById<TabLayout>(R.id.tb)) {
            val tabCount = tabCount
            for (i in 0..tabCount) {
                val tab = getTabAt(i)
                tab?.let {
                    tabs.add(it)
                }
            }
        }
        return tabs
    }

    private val tabsView: ViewGroup?
        get() = with(getChildAt(0).findViewById<TabLayout>(R.id.tb)) {
            val childAt = getChildAt(0)
            if (childAt is ViewGroup)
                childAt
            else
                null
        }

    private val viewCache = mutableMapOf<Int, View>()

    private fun setTabs(tabs: List<Tab>) {

        with(getChildAt(0).findViewById<TabLayout>(R.id.tb)) {
            removeAllTabs()
            // With an empty list the bar is left without tabs and no styling is applied.
            if (tabs.isEmpty()) return
            tabMode = TabLayout.MODE_FIXED
            for (tab in tabs) {
                newTab().apply {
                    text = tab.title
                    // The Tab is kept as the tag so listeners and lookups can map TabLayout tabs
                    // back to it.
                    tag = tab
                }.also { addTab(it) }
            }

            customizeTabLayout()
        }
    }

    private fun TabLayout.customizeTabLayout() {
        val tabsView: ViewGroup = tabsView ?: return
        val childCount: Int = tabsView.childCount
        // Throws if the font resource cannot be loaded.
        val fontTypeface: Typeface = ResourcesCompat.getFont(context, R.font.sf_regular)!!
        repeat(childCount) {
            val viewChildAt: View? = tabsView.getChildAt(it)
            (viewChildAt as ViewGroup).setPadding(0,0,0,0)
            val textView: TextView? = viewChildAt.findTextView()
            textView?.apply {
                includeFontPadding = false
                setPadding(16.dp, 0, 16.dp, 0)
                // A single line makes long titles ellipsize instead of wrap, which is what
                // updateTabMode detects.
                setSingleLine()
                typeface = fontTypeface
                textSize = 26f
            }
        }
    }

    fun setActiveTab(index: Int) {
        with(getChildAt(0).findViewById<TabLayout>(R.id.tb)) {
            // Skipping the current position avoids a reselect callback and a redundant color
            // animation.
            if (selectedTabPosition != index) selectTab(getTabAt(index), true)
        }
    }

    private fun setActiveTab(tab: Tab) {
        with(getChildAt(0).findViewById<TabLayout>(R.id.tb)) {
            for (i in 0..tabCount) {
                val layoutTab = getTabAt(i)
                // Every matching tab is selected; with distinct tags only one matches.
                if (layoutTab != null && layoutTab.tag == tab) {
                    selectTab(layoutTab, true)
                }
            }
        }
    }

    fun setActiveTab(tab: FriendRelationType) {
        // Relation types other than these two leave the selection unchanged.
        when (tab) {
            FriendRelationType.ROMANTIC -> setActiveTab(romanticTab)
            FriendRelationType.FRIENDSHIP -> setActiveTab(friendshipTab)
            else -> return
        }
    }

    fun getCachedView(@IdRes id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            // Only found views are cached, so a missing id is searched again on each call.
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    fun createColorAnimator(startColor: Int, endColor: Int): ValueAnimator =
        ValueAnimator.ofInt(startColor, endColor)
            .setDuration(250).apply {
                // ArgbEvaluator blends each color channel separately; interpolating the packed Int
                // directly would pass through unrelated colors.
                setEvaluator(ArgbEvaluator())
            }

    // Equality compares both title and tag, which is how tabs are matched in setActiveTab(Tab).
    data class Tab(val title: String, val tag: Any?)

    companion object{
        const val initialTabIndex = 0
    }

}
