/*
 * Kotlin extension helpers for Android views, fragments and contexts. The inset helpers record a
 * view's padding once, then add the system-window insets to that saved padding each time insets
 * arrive. Other helpers measure a view against another view's width, read the night-mode flag,
 * attach a child fragment result listener, underline part of a TextView's text and turn an angle
 * into radians.
 */
package hint.horoscope.astrology.util

import android.content.Context
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.TextPaint
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import kotlin.math.absoluteValue
import app.ui.layout.AttachInsetsRequester
import app.ui.layout.InsetsListener
import app.ui.layout.TouchAreaExpander
import app.ui.layout.ViewPaddingState

data class MeasuredSize(val width: Int, val height: Int)

fun View.applyInsets(f: (v: View, insets: WindowInsetsCompat, ViewPaddingState) -> Unit) {
  /**
   * Captured once at call time, so each inset pass adds to the original padding instead of adding
   * to padding that earlier passes already changed.
   */
  val initialPadding = ViewPaddingState(
      paddingLeft, paddingTop, paddingRight,
      paddingBottom, paddingStart, paddingEnd
  )
  ViewCompat.setOnApplyWindowInsetsListener(this, InsetsListener(f, initialPadding))
  /**
   * A detached view cannot request insets yet, so the request is deferred through an attach-state
   * listener.
   */
  if (isAttachedToWindow) {
    requestApplyInsets()
  } else {
    addOnAttachStateChangeListener(AttachInsetsRequester())
  }
}

/**
 * Bottom padding becomes bottom inset plus saved padding, e.g. 48 + 16 = 64 on every pass rather
 * than growing.
 */
fun View.applyBottomInsets() = applyInsets { v, insets, padding ->
  v.setPaddingRelative(
      v.paddingStart,
      v.paddingTop,
      v.paddingEnd,
      insets.systemWindowInsetBottom + padding.bottom
  )
}

fun View.applyTopInsets() = applyInsets { v, insets, padding ->
  v.setPaddingRelative(
      v.paddingStart,
      insets.systemWindowInsetTop + padding.top,
      v.paddingEnd,
      v.paddingBottom
  )
}

fun View.postToParentAt(extraPadding: Int) {
  // The parent must be a View; a null or non-View parent makes this cast throw.
  with(parent as View) {
    post(TouchAreaExpander(this@postToParentAt, extraPadding, this))
  }
}

fun Fragment.colorFromResources(@ColorRes res: Int) =
    ResourcesCompat.getColor(resources, res, requireContext().theme)

fun View.measureView(sizeHolder: View): MeasuredSize {
  // Width is fixed to sizeHolder's width while height is unconstrained, so measuredHeight is the
  // height the content wants at that width.
  measure(
      View.MeasureSpec.makeMeasureSpec(sizeHolder.width, View.MeasureSpec.EXACTLY),
      View.MeasureSpec.makeMeasureSpec(sizeHolder.height, View.MeasureSpec.UNSPECIFIED)
  )
  return MeasuredSize(measuredWidth, measuredHeight)
}

fun Context.isDarkMode(): Boolean {
  // Masking keeps only the night bits of uiMode; "no" or "undefined" both give false.
  val currentNightMode = resources.configuration.uiMode and
      UI_MODE_NIGHT_MASK
  return currentNightMode == UI_MODE_NIGHT_YES
}

fun Fragment.setFragmentResultListener(requestKey: String, listener: (Bundle) -> Unit) {
  // Listens on the child fragment manager and is tied to the view lifecycle, so it must be called
  // once the fragment's view exists.
  childFragmentManager.setFragmentResultListener(
      requestKey,
      viewLifecycleOwner,
      FragmentResultListener { _, bundle -> listener(bundle) }
  )
}

fun TextView.underlineText(text: String) {
  val spannable = SpannableString(this.text)
  // Only the first match is underlined; for "Read terms" and "terms", characters 5 until 10 are
  // spanned, and no match leaves the text unchanged.
  val startIndexOfLink = spannable.indexOf(text)
  object : UnderlineSpan() {
    override fun updateDrawState(ds: TextPaint) {
      ds.isUnderlineText = true
    }
  }.let {
    when (startIndexOfLink) {
      -1 -> Unit
      else -> {
        spannable.setSpan(it, startIndexOfLink, text.length + startIndexOfLink,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        this.text = spannable
      }
    }
  }
}

fun Float.angleToRadians(): Float {
  // Measures the angle the other way round from 360, e.g. 90 gives 270, which becomes about 4.712
  // radians, and 400 gives 40.
  return (360.0 - this).absoluteValue
      .let {
        if (it < 0.0)
          it + 360
        else
          it
      }
      .let { Math.toRadians(it.toDouble()) }.toFloat()
}
