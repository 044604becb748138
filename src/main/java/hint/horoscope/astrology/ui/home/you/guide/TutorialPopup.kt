/*
 * Shows one step of a guided tutorial as a popup pinned to an anchor view inside a parent view.
 * The constructor inflates the layout and sets the top arrow's margin, but nothing appears until
 * refresh is called. refresh fills the label, step counter and buttons from TutorialArgs, measures
 * the content against the parent, picks a side of the anchor, and shows the window through
 * showAtPosition. The Next and Previous buttons run their listener and then close the popup, and a
 * detach listener on the parent closes it when the parent leaves the window.
 */
package hint.horoscope.astrology.ui.home.you.guide

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import hint.horoscope.astrology.R
import hint.horoscope.astrology.util.measureView
import java.lang.ref.WeakReference
import tutorial.TutorialMode

class TutorialPopup(
    private val context: Context,
    private val args: TutorialArgs,
    anchor: View,
    private val position: PopupPosition,
    parent: ViewGroup,
    private val offset: Int = 16,
) : PopupWindow(context) {

    /**
     * Called from the button handlers before the popup closes; when null, a click only closes the
     * popup.
     */
    var onPreviousListener: (() -> Unit)? = null
    var onNextListener: (() -> Unit)? = null
    /**
     * Runs only from the overridden dismiss; the Next, Previous and parent-detach paths close
     * through the base dismiss, so they don't fire it.
     */
    var onDismissListener: (() -> Unit)? = null

    /**
     * Held weakly so the popup does not keep the views alive; if either has been collected,
     * refresh skips sizing and showing.
     */
    private val parentRef = WeakReference(parent)
    private val anchorRef = WeakReference(anchor)

    enum class PopupPosition {
        ABOVE,
        BELOW
    }

    data class TutorialArgs(
        val labelRes: Int,
        val isClosable: Boolean,
        val mode: TutorialMode,
    )

    init {

        /**
         * Only closable tips accept touches from outside the window.
         */
        if (args.isClosable) {
            this.isOutsideTouchable = true
            this.isTouchable = true
        }
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val inflater = LayoutInflater.from(context)
        contentView = inflater.inflate(R.layout.you_guide, null, false)

        val triangle = contentView.findViewById<ImageView>(R.id.topTriangle)
        val paramas = (triangle.layoutParams as LinearLayout.LayoutParams)
        /**
         * Converts offset from dp to pixels using the system density; the default 16 at density
         * 2.0 gives 32 px.
         */
        paramas.topMargin = (offset * Resources.getSystem().displayMetrics.density).toInt()
        triangle.layoutParams = paramas
    }

    fun refresh() {
        contentView.findViewById<TextView>(R.id.titile)
            .setText(context.getString(args.labelRes))

        contentView.findViewById<TextView>(R.id.next)
            .setOnClickListener { onNextClicked(this, it) }
        contentView.findViewById<TextView>(R.id.previous)
            .setOnClickListener { onPreviousClicked(this, it) }
        contentView.findViewById<TextView>(R.id.titile)
            .setText(context.getString(args.labelRes))
        when (val mode = args.mode) {
            is TutorialMode.Steps -> {
                // A totalSteps of -1 means there is no counter, so the step is shown as a single
                // tip.
                if (mode.totalSteps != -1) {

                    // The "%@/" replacement runs first so the step lands in the first placeholder;
                    // a template holding "%@/%@" with step 2 of 5 becomes "2/5". Reversing the
                    // order would put totalSteps in both places.
                    contentView.findViewById<TextView>(R.id.step).text =
                        context.getString(R.string.step_x_title)
                            .replace("%@/", "${mode.step}/")
                            .replace("%@", "${mode.totalSteps}")
                    // The last step shows the finish label instead of next.
                    contentView.findViewById<TextView>(R.id.next).setText(
                        if (mode.step == mode.totalSteps) R.string.finishTitle else R.string.nextTitle
                    )
                } else {
                    showGotItOnly()
                }
            }
            TutorialMode.Single -> {
                showGotItOnly()
            }
        }

        parentRef.get()?.let { parent ->
            this.width = parent.width
            val size = contentView.measureView(parent)
            anchorRef.get()?.let { anchor ->
                val parentLocation = IntArray(2)
                parent.getLocationInWindow(parentLocation)
                val anchorLocation = IntArray(2)
                anchor.getLocationInWindow(anchorLocation)
                val contentSize = contentView.measureView(parent)
                // This is the lowest top the content can have and still end at the parent's
                // bottom; with the parent at y 0, height 1000 and content 300, it is 700.
                val anchorTopHeight = parentLocation[1] + parent.height - contentSize.height
                val anchorBottomHeight = anchorLocation[1] + anchor.height
                // True when the content fits between the parent's edge and the anchor on the requested side
                val isOverflow = when (position) {
                    PopupPosition.ABOVE -> {
                        parentLocation[1] + contentSize.height < anchorLocation[1]
                    }
                    PopupPosition.BELOW -> {
                        // There is room below when the anchor's bottom sits above that limit; an
                        // anchor ending at 600 passes against 700, and one ending at 750 does not.
                        anchorTopHeight > anchorBottomHeight
                    }
                }
                if (isOverflow) {
                    showAtPosition(anchor, position,size.height)
                } else {
                    // Without room on the requested side, the popup opens on the opposite side,
                    // with no check that it fits there.
                    when (position) {
                        PopupPosition.ABOVE -> {
                            showAtPosition(anchor, PopupPosition.BELOW, size.height)
                        }
                        PopupPosition.BELOW -> {
                            showAtPosition(anchor, PopupPosition.ABOVE, size.height)
                        }
                    }
                }
                // Close the popup once the parent leaves the window
                if (parent.isAttachedToWindow == false) {
                    super.dismiss()
                } else {
                    // The listener removes itself when it fires, so each registration closes the
                    // popup at most once.
                    parent.addOnAttachStateChangeListener(object :
                        View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {
                        }

                        override fun onViewDetachedFromWindow(v: View) {
                            parent.removeOnAttachStateChangeListener(this)
                            closePopup()
                        }
                    })
                }
            }
        }
    }

    /**
     * Turns the popup into a single-button tip by hiding previous and the counter and relabelling
     * next.
     */
    private fun showGotItOnly() {
        contentView.findViewById<TextView>(R.id.previous).visibility = View.GONE
        contentView.findViewById<TextView>(R.id.step).visibility = View.GONE
        contentView.findViewById<TextView>(R.id.next).setText(R.string.gotItTitle)
    }

    /**
     * Clears both view references and notifies onDismissListener before closing.
     */
    override fun dismiss() {
        parentRef.clear()
        anchorRef.clear()
        onDismissListener?.invoke()
        super.dismiss()
    }

    /**
     * size is the content height in pixels, and both cases offset from the anchor's bottom as a
     * drop-down. ABOVE shows the bottom arrow and shifts up by the anchor height plus the content
     * height, so an anchor 100 tall with content 300 gives -400 and the popup ends at the anchor's
     * top. BELOW shows the top arrow with no shift.
     */
    fun showAtPosition(anchor: View, position: PopupPosition, size:Int) {
        when (position) {
            PopupPosition.ABOVE -> {
                contentView.findViewById<ImageView>(R.id.bottomTriangle).visibility =
                    View.VISIBLE
                contentView.findViewById<ImageView>(R.id.topTriangle).visibility = View.GONE
                showAsDropDown(
                        anchor,
                        0,
                        -(anchor.height + size),
                        Gravity.TOP
                )
            }
            PopupPosition.BELOW -> {
                contentView.findViewById<ImageView>(R.id.topTriangle).visibility = View.VISIBLE
                contentView.findViewById<ImageView>(R.id.bottomTriangle).visibility =
                    View.GONE
                showAsDropDown(
                        anchor,
                        0,
                        0,
                        Gravity.TOP
                )
            }
        }
    }

    /**
     * Used by the parent detach listener; it bypasses the override, so the references and
     * onDismissListener are left untouched.
     */
    private fun closePopup() {
        super.dismiss()
    }

    companion object {

        /**
         * Runs the listener first and then closes through the base dismiss, so the popup is still
         * showing while the listener runs.
         */
        private fun onNextClicked(
            tutorialPopupWindow: TutorialPopup,
            view: View
        ) {
            tutorialPopupWindow.onNextListener?.invoke()
            tutorialPopupWindow.dismissPopup()
        }

        private fun onPreviousClicked(
            tutorialPopupWindow: TutorialPopup,
            view: View
        ) {
            tutorialPopupWindow.onPreviousListener?.invoke()
            tutorialPopupWindow.dismissPopup()
        }
    }

    private fun dismissPopup() {
        super.dismiss()
    }

}
