// Stand-in for BlurView (eightbitlab.com.blurview, com.eightbitlab:blurview 1.6), not served on Maven Central:
// a FrameLayout that draws, behind its children, the part of the view it is set up with that lies under it,
// blurred by scaling it down and up again (filtered). Holds only the members the app calls (ChatFragment).
package eightbitlab.com.blurview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.math.max

interface BlurAlgorithm

class RenderScriptBlur(context: Context) : BlurAlgorithm

class BlurView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var source: View? = null
    private var frameClear: Drawable? = null
    private var radius = 16f
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)

    fun setupWith(root: ViewGroup) = apply { source = root; setWillNotDraw(false) }

    fun setFrameClearDrawable(drawable: Drawable?) = apply { frameClear = drawable }

    fun setBlurAlgorithm(algorithm: BlurAlgorithm) = this

    fun setBlurRadius(radius: Float) = apply { this.radius = max(1f, radius) }

    fun setBlurAutoUpdate(enabled: Boolean) = this // drawn anew on each draw

    fun setHasFixedTransformationMatrix(fixed: Boolean) = this

    override fun draw(canvas: Canvas) {
        val root = source
        if (root != null && width > 0 && height > 0) {
            val scale = radius / 2
            val small = Bitmap.createBitmap(max(1, (width / scale).toInt()), max(1, (height / scale).toInt()), Bitmap.Config.ARGB_8888)
            val at = IntArray(2).also { getLocationInWindow(it) }
            val rootAt = IntArray(2).also { root.getLocationInWindow(it) }
            Canvas(small).apply {
                scale(1 / scale, 1 / scale)
                translate((rootAt[0] - at[0]).toFloat(), (rootAt[1] - at[1]).toFloat())
                frameClear?.apply { setBounds(0, 0, root.width, root.height) }?.draw(this)
                root.draw(this)
            }
            canvas.drawBitmap(small, null, Rect(0, 0, width, height), paint)
        }
        super.draw(canvas)
    }
}
