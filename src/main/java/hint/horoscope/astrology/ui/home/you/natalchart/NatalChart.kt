/*
 * Draws a natal chart as a custom view: a sign ring around the edge, house sectors near the center
 * and planet icons just inside the ring, all placed from the degrees in a NatalChartData.
 * Assigning params invalidates the view. Each onDraw then rebuilds the whole picture in a fixed
 * order: circles, sign dividers and rotated labels, house dividers and numbers, and finally
 * planets. Every angle goes through angleToRadians and then polarToPoint or pointPairOnRadii
 * around a center taken from the view size. Planet placement shares usedPositions with
 * findFreeSlot, which is cleared at the start of each draw, so icons only avoid those already
 * drawn in the same pass.
 */
package hint.horoscope.astrology.ui.home.you.natalchart

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import hint.horoscope.astrology.R
import hint.horoscope.astrology.util.angleToRadians
import hint.horoscope.model.you.http.NatalChartData
import hint.horoscope.model.you.http.PlanetWithDegree
import hint.horoscope.model.you.http.SignWithDegree
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * Sizes come from the system display density, truncated to whole pixels with toInt. All radii are
 * measured from half the width, so the chart fills the view horizontally.
 */
class NatalChart(context: Context, attWr: AttributeSet?) : View(context, attWr) {

    /**
     * Loaded lazily on first access; in edit mode the text paints never read it, so the preview
     * does not load the font.
     */
    val font by lazy {
        ResourcesCompat.getFont(context, R.font.sf_regular)!!
    }

    /**
     * Setting a new chart, or null, schedules a redraw; with null, onDraw draws nothing.
     */
    var params: NatalChartData? = null
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Top-left corners of planet icons already drawn in the current onDraw pass. findFreeSlot
     * tests candidates against them, so the list must be cleared before the planet loop and filled
     * as each icon is drawn.
     */
    private val usedPositions = mutableListOf<PointF>()

    /**
     * Truncated to whole pixels, so at density 1.5 this is 1 px; halving it elsewhere uses integer
     * division, where 1 / 2 = 0.
     */
    private val lineWidth = (1 * Resources.getSystem().displayMetrics.density).toInt()

    private val ringWidth = (24 * Resources.getSystem().displayMetrics.density).toInt()

    private val innerRadius = (35.5 * Resources.getSystem().displayMetrics.density).toInt().toFloat()

    private val houseCircleRadius = (54 * Resources.getSystem().displayMetrics.density).toInt().toFloat()

    /**
     * Read on first use, which is in onDraw after layout, and fixed from then on; a later size
     * change does not move the center.
     */
    private val centerX by lazy { width / 2f }

    private val centerY by lazy { height / 2f }

    /**
     * Radius of the outer circle, inset by half a stroke so the stroke stays inside the view; for
     * example, width 300 at density 2 gives 150 - 1 = 149.
     */
    private val firstExternalRadius
        get() = centerX - lineWidth / 2

    /**
     * Inner edge of the sign ring: with width 300 at density 2, this is 150 - 2 - 48 = 100.
     */
    private val secondExternalRadius
        get() = centerX - lineWidth - ringWidth

    private val borderPaint = Paint().apply {
        style = Paint.Style.STROKE
        color = ContextCompat.getColor(context, R.color.nat_border_light_color)
        isAntiAlias = true
        // Truncated, so at density 1 this is 0, which Android draws as a one-pixel hairline.
        strokeWidth = (Resources.getSystem().displayMetrics.density * 0.6f).toInt().toFloat()
    }

    private val backgroundPaint = Paint().apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.nat_background_color)
    }

    private val ringPaint = Paint().apply {
        style = Paint.Style.STROKE
        color = ContextCompat.getColor(context, R.color.nat_stroke_color)
        isAntiAlias = true
        // Matches ringWidth, so one stroked circle at the ring's middle radius fills the whole
        // band.
        strokeWidth = (24 * Resources.getSystem().displayMetrics.density).toInt().toFloat()
    }

    private val planetPaint = Paint().apply {
        style = Paint.Style.STROKE
        color = ContextCompat.getColor(context, R.color.nat_planet_color)
        isAntiAlias = true
        strokeWidth = lineWidth.toFloat()
    }

    private val hatchPaint = Paint().apply {
        style = Paint.Style.STROKE
        color = ContextCompat.getColor(context, R.color.nat_hatch_color)
        isAntiAlias = true
        strokeWidth = lineWidth.toFloat()
    }

    private val innerBorderPaint = Paint().apply {
        style = Paint.Style.STROKE
        color = ContextCompat.getColor(context, R.color.nat_border_light_color)
        isAntiAlias = true
        strokeWidth = lineWidth.toFloat()
    }

    /**
     * Smaller paint for house numbers; it is also used to measure sign labels.
     */
    private val textPaint = Paint().apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            10f,
            Resources.getSystem().displayMetrics
        ).toInt().toFloat()
        if (!isInEditMode) {
            typeface = font
        }
        color = ContextCompat.getColor(context, R.color.nat_secondary_text_color)
    }

    /**
     * Larger paint that draws the sign labels on the ring.
     */
    private val baseTextPaint = Paint().apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            12f,
            Resources.getSystem().displayMetrics
        ).toInt().toFloat()
        if (!isInEditMode) {
            typeface = font
        }
        color = ContextCompat.getColor(context, R.color.nat_base_text_color)
    }

    /**
     * Runs after the paints above are built, so the preview chart can be drawn in the layout
     * editor.
     */
    init {
        if (isInEditMode) {
            params = PREVIEW_CHART
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Local copy, so the rest of the pass works on one non-null chart.
        val params = this.params ?: return

        usedPositions.clear()

        // Fills the area inside the ring, pulled in by half a dp so the fill does not cover the
        // ring's inner border.
        canvas.drawCircle(
            centerX,
            centerY,
            secondExternalRadius - (0.5 * Resources.getSystem().displayMetrics.density).toInt(),
            backgroundPaint
        )

        // Stroked at the midpoint between the two ring radii. With width 300 at density 2 this is
        // 149 - 24.5 = 124.5, so the 48 px stroke spans 100.5 to 148.5.
        canvas.drawCircle(
            centerX,
            centerY,
            firstExternalRadius - (firstExternalRadius - secondExternalRadius) / 2,
            ringPaint
        )

        canvas.drawCircle(centerX, centerY, centerX - lineWidth / 2, planetPaint)

        canvas.drawCircle(centerX, centerY, centerX - lineWidth - ringWidth, planetPaint)

        canvas.drawCircle(centerX, centerY, innerRadius - lineWidth / 2, innerBorderPaint)

        canvas.drawCircle(centerX, centerY, houseCircleRadius - lineWidth / 2, borderPaint)

        // Each sign's position is taken as the end of its sector, and posInSector is that sector's
        // width, measured back to the previous sign.
        params.signs.forEachIndexed { index, signAndPos ->
            var posInSector = if (index == 0) {
                // The first sign's predecessor is the last one in the list, and only lastSignPos
                // is reduced mod 360. For example, aries at 30 after pisces at 360 gives 30 - 0 =
                // 30.
                val lastSignPos = params.signs.last().position
                val curPos = signAndPos.position

                curPos - lastSignPos % 360
            } else {
                val lastPos = params.signs.getOrNull(index - 1)?.position ?: 30f
                val curPos = signAndPos.position

                curPos - lastPos
            }
            // Wraps a negative width: a sign at 10 after one at 340 gives -330 + 360 = 30.
            if (posInSector < 0) {
                posInSector += 360
            }

            val pos = signAndPos.position
            val sign = signAndPos.sign.uppercase()

            val angle = angleToRadians(pos)
            // Divider across the ring at the sign's end position.
            val endPoints = pointPairOnRadii(
                secondExternalRadius.toFloat(),
                firstExternalRadius.toFloat(),
                angle
            )
            canvas.drawLine(
                endPoints.first.x,
                endPoints.first.y,
                endPoints.second.x,
                endPoints.second.y,
                planetPaint
            )

            // The rotation is undone by restore, so each label starts from an unrotated canvas.
            canvas.save()
            val path = Path()
            // Text runs along a circle at the ring's middle radius; ringWidth / 2 is integer
            // division.
            val radiusC = centerX - lineWidth - ringWidth/2
            // Rotation in degrees, derived from the sector midpoint pos - posInSector / 2. For
            // example, aries at 30 with width 30 gives |360 - 15 + 180| = 525, the same turn as
            // 165.
            val rot = abs(360 - (pos - posInSector / 2) + 180)
            // The circle's direction flips for positions beyond 180, which reverses the direction
            // the text runs along it.
            path.addCircle(
                centerX,
                centerY,
                radiusC,
                if (pos > 180) {
                    Path.Direction.CCW
                } else {
                    Path.Direction.CW
                }
            )
            canvas.rotate(rot, centerX, centerY)
            val bounds = Rect()
            textPaint.getTextBounds(sign, 0, sign.length, bounds)
            // The vertical offset is half the label height as measured with textPaint.
            canvas.drawTextOnPath(sign, path, 0f, (bounds.height() / 2).toFloat(), baseTextPaint)
            canvas.restore()
        }

        // Houses are cusp degrees. Each iteration handles the sector from the previous cusp to
        // this one, wrapping to the last cusp for index 0, and labels it index + 1.
        params.houses.forEachIndexed { index, houseRangePos ->
            val lastHouseRangePos = if (index == 0) {
                params.houses.last()
            } else {
                params.houses[index - 1]
            }
            val pos = "${index + 1}"

            // The divider is drawn at the previous cusp, so over the whole loop each cusp gets one
            // line.
            val angle = angleToRadians(lastHouseRangePos)
            // Half the sector's width, signed so that adding it to the previous cusp lands on the
            // sector's middle. Across 0, previous 341.49 and current 30.32 give -(360 - 30.32 +
            // 341.49) / 2 = -335.58, and 341.49 - 335.58 = 5.91, the midpoint mod 360. Otherwise,
            // 101.23 to 115.95 gives 7.36, so 108.59.
            val cAngle = if (houseRangePos < lastHouseRangePos) {
                0 - (360 - houseRangePos + lastHouseRangePos) / 2
            } else {
                var subRes = houseRangePos - lastHouseRangePos
                if (subRes < 0) {
                    subRes += 360
                }
                subRes/2
            }
            val centralAngle = angleToRadians(lastHouseRangePos + cAngle)

            // The divider runs from the inner circle out to the sign ring's inner edge.
            val endPoints = pointPairOnRadii(
                innerRadius,
                (centerX - lineWidth - ringWidth).toFloat(),
                angle
            )

            // Midway between the inner and house circles; at density 1 this is 35 + (54 - 35) / 2
            // = 44.5.
            val centralRadius =
                innerRadius + ((houseCircleRadius - innerRadius) / 2) % 360

            val centralPoint = polarToPoint(centralRadius, centralAngle)

            val bounds = Rect()
            textPaint.getTextBounds(pos, 0, pos.length, bounds)
            // Centered horizontally by the paint's alignment, with the baseline dropped by half
            // the text height so the number sits centered on the point.
            canvas.drawText(
                pos,
                centralPoint.x,
                centralPoint.y + bounds.height() / 2,
                textPaint
            )

            canvas.drawLine(
                endPoints.first.x,
                endPoints.first.y,
                endPoints.second.x,
                endPoints.second.y,
                borderPaint
            )
        }

        // Planets are drawn in list order, so earlier ones keep the outer slot and later ones near
        // them are pushed inward.
        params.planets.forEach { planetPos ->
            val pos = planetPos.position
            // Unrecognized names get the fallback icon rather than being skipped; only a failed
            // drawable load skips the planet.
            val icoRes = NatalIco.fromName(planetPos.planet).resId
            val angle = angleToRadians(pos)
            val drawable = VectorDrawableCompat.create(context.resources, icoRes, null)
                ?: return@forEach
            // Bounds sit at the origin, and the canvas is translated to the icon's corner before
            // drawing.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

            // Slot 1 is the outermost, and each further slot is 18 dp deeper.
            val freeOffset =
                findFreeSlot(1, planetIconSize, planetIconSize, angle)

            // Tick from the ring's inner edge inward, lengthening with the slot: (1 * 2 + 3) = 5
            // dp for slot 1 and 7 dp for slot 2.
            val endPoints = pointPairOnRadii(
                centerX - lineWidth - ringWidth - ((freeOffset * 2 + 3) * Resources.getSystem().displayMetrics.density).toInt(),
                centerX - lineWidth - ringWidth,
                angle
            )

            canvas.drawLine(
                endPoints.first.x,
                endPoints.first.y,
                endPoints.second.x,
                endPoints.second.y,
                hatchPaint
            )
            // The icon's center sits (slot * 18 + 3) dp inside the ring: 21 dp for slot 1 and 39
            // dp for slot 2.
            val firstEndPointCoordinates = polarToPoint(
                secondExternalRadius - ((freeOffset * 18 + 3) * Resources.getSystem().displayMetrics.density).toInt(),
                angle
            )
            val iconPoint = PointF(
                firstEndPointCoordinates.x - drawable.intrinsicWidth / 2,
                firstEndPointCoordinates.y - drawable.intrinsicHeight / 2
            )
            // Recorded before the next planet, so its slot search sees this icon.
            usedPositions.add(iconPoint)
            canvas.save()
            canvas.translate(iconPoint.x, iconPoint.y)
            drawable.draw(canvas)
            canvas.restore()
        }
    }

    /**
     * Angles are in radians; because screen y points down, growing angles turn clockwise on
     * screen.
     */
    private fun polarToPoint(radius: Float, angle: Float) =
        PointF(
            centerX + radius * cos(angle),
            centerY + radius * sin(angle)
        )

    /**
     * Both points lie on the same ray from the center, so the segment between them is radial.
     */
    private fun pointPairOnRadii(radius1: Float, radius2: Float, angle: Float) = Pair(
        PointF(
            centerX + radius1 * cos(angle),
            centerY + radius1 * sin(angle)
        ),
        PointF(
            centerX + radius2 * cos(angle),
            centerY + radius2 * sin(angle)
        )
    )

    /**
     * Returns the first radial offset at which an icon placed at [angle] does not
     * overlap any icon already drawn.
     */
    private fun findFreeSlot(
        offset: Int,
        iconWidth: Int,
        iconHeight: Int,
        angle: Float
    ): Int {

        // The candidate corner is tested at (offset * 18 + 6) dp inside the ring, centered with
        // integer halves of the icon size.
        val firstEndPointCoordinates = polarToPoint(
            secondExternalRadius - ((offset * 18 + 6) * Resources.getSystem().displayMetrics.density).toInt(),
            angle
        )
        val iconPoint = PointF(
            firstEndPointCoordinates.x - iconWidth / 2,
            firstEndPointCoordinates.y - iconHeight / 2
        )

        // Collides when corners are closer than two icon sizes, compared as squared distances. At
        // density 2, planetIconSize 18 gives a limit of 36 px, so the squared limit is 1296.
        val intersected = usedPositions.any {
            val distance = (it.x - iconPoint.x) * (it.x - iconPoint.x) + (it.y - iconPoint.y) * (it.y - iconPoint.y)
            distance < (planetIconSize.toFloat() + planetIconSize.toFloat()).times(
                (planetIconSize.toFloat() + planetIconSize.toFloat())
            )
        }

        // Each collision costs one more recursive call, one slot deeper, until no drawn icon is
        // within range.
        return if (intersected) {
            findFreeSlot(offset + 1, iconWidth, iconHeight, angle)
        } else {
            offset
        }
    }

    /**
     * Maps planet names to the vector drawable resources used as icons.
     */
    enum class NatalIco(val resId: Int) {
        JUPITER(R.drawable.nat_jupiter),
        MARS(R.drawable.nat_mars),
        MERCURY(R.drawable.nat_mercury),
        MOON(R.drawable.nat_moon),
        NEPTUNE(R.drawable.nat_neptune),
        NORTH_NODE(R.drawable.nat_north_node),
        PLUTO(R.drawable.nat_pluto),
        RISING(R.drawable.nat_rising),
        SATURN(R.drawable.nat_saturn),
        SOUTH_NODE(R.drawable.nat_south_node),
        SUN(R.drawable.nat_sun),
        URANUS(R.drawable.nat_uranus),
        VENUS(R.drawable.nat_venus);

        companion object {
            // Unknown planet names fall back to VENUS
            fun fromName(name: String): NatalIco = when (name) {
                "southNode" -> SOUTH_NODE
                "jupiter" -> JUPITER
                "risingSign" -> RISING
                "saturn" -> SATURN
                "uranus" -> URANUS
                "sun" -> SUN
                "mars" -> MARS
                "moon" -> MOON
                "pluto" -> PLUTO
                "venus" -> VENUS
                "northNode" -> NORTH_NODE
                "mercury" -> MERCURY
                "neptune" -> NEPTUNE
                else -> VENUS
            }
        }
    }

    companion object {
        /**
         * Used as both icon width and height in the slot search and as the collision spacing;
         * truncated to whole pixels.
         */
        val planetIconSize = (9 * Resources.getSystem().displayMetrics.density).toInt()

        /**
         * Sample chart shown in the layout editor. Signs sit every 30 degrees, house cusps wrap
         * past 0 after 341.49, and planets are sorted by position so stacking follows increasing
         * angle.
         */
        val PREVIEW_CHART = NatalChartData(
            signs = listOf(
                SignWithDegree("aries", 30f),
                SignWithDegree("taurus", 60f),
                SignWithDegree("gemini", 90f),
                SignWithDegree("cancer", 120f),
                SignWithDegree("leo", 150f),
                SignWithDegree("virgo", 180f),
                SignWithDegree("libra", 210f),
                SignWithDegree("scorpio", 240f),
                SignWithDegree("sagittarius", 270f),
                SignWithDegree("capricorn", 300f),
                SignWithDegree("aquarius", 330f),
                SignWithDegree("pisces", 360f)
            ),
            houses = listOf(101.233345f, 115.953674f, 134.05574f, 161.4917f, 210.32097f, 266.33936f, 281.23334f, 295.95367f, 314.05573f, 341.4917f, 30.320967f, 86.33936f),
            planets = listOf(
                PlanetWithDegree("sun", 329.95557f),
                PlanetWithDegree("moon", 164.35976f),
                PlanetWithDegree("mercury", 335.66364f),
                PlanetWithDegree("venus", 300.82184f),
                PlanetWithDegree("mars", 300.89377f),
                PlanetWithDegree("jupiter", 160.93428f),
                PlanetWithDegree("saturn", 311.65787f),
                PlanetWithDegree("uranus", 286.43683f),
                PlanetWithDegree("neptune", 287.97534f),
                PlanetWithDegree("pluto", 232.94757f),
                PlanetWithDegree("southNode", 98.60736f),
                PlanetWithDegree("northNode", 278.60736f),
                PlanetWithDegree("risingSign", 86.33936f)
            ).sortedBy { it.position }
        )
    }
}
