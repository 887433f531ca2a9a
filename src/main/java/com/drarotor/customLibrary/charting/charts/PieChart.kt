/*
 * Draws a pie or ring chart from the single data set in data, lets the user spin it by dragging,
 * and picks a slice on a tap. onDraw recomputes the centre and radius on every pass from the view
 * size, the dp offsets and the legend height, then draws the slices, the hole, the values and the
 * legend. sliceAt and angleOf reuse the centre and radius stored by the last draw, so touch
 * mapping depends on it. phaseY, run by animateY, scales every sweep. highlighted pushes the
 * tapped slice outward.
 */
package com.drarotor.customLibrary.charting.charts

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.drarotor.customLibrary.charting.components.Description
import com.drarotor.customLibrary.charting.components.Legend
import com.drarotor.customLibrary.charting.data.PieData
import com.drarotor.customLibrary.charting.data.PieDataSet
import com.drarotor.customLibrary.charting.utils.ViewPortHandler
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.min
import kotlin.math.sin

/**
 * A pie (or, with a hole, a ring) drawn over maxAngle degrees from rotationAngle, clockwise, one
 * slice per entry in proportion to its value. Offsets are in dp; hole radii in percent of the radius.
 */
class PieChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    val legend = Legend()
    val description = Description()

    /**
     * While this is null, onDraw draws nothing and touches fall through to the default View
     * handling.
     */
    var data: PieData? = null

    /**
     * Both radii are percentages of the pie radius. With a 200 px radius, 50 gives a 100 px hole
     * and 55 a 110 px translucent ring around it.
     */
    var holeRadius = 50f
    var transparentCircleRadius = 55f
    /**
     * Start angle in degrees, measured clockwise from the positive x axis as Canvas arcs are. 270
     * puts the first slice's leading edge at the top. Dragging changes it.
     */
    var rotationAngle = 270f
    /**
     * The total sweep shared by all slices. Below 360 the pie is left open.
     */
    var maxAngle = 360f
    var isRotationEnabled = true
    var isHighlightPerTapEnabled = true

    var extraLeftOffset = 0f
    var extraRightOffset = 0f
    var extraTopOffset = 0f
    var extraBottomOffset = 0f

    private var drawEntryLabels = true
    private var usePercentValues = false
    private var drawHole = true
    private var holeColor = Color.WHITE

    /** Share of each slice drawn, 0 to 1, run by animateY. */
    private var phaseY = 1f
    /**
     * Index of the tapped slice, or -1 for none. It is set only by a tap.
     */
    private var highlighted = -1
    private var touchAngle = 0f
    /**
     * Set by a rotating move so that the following ACTION_UP counts as the end of a drag, not as a
     * tap.
     */
    private var moved = false

    /**
     * Only its contentRect is used, as the content box recomputed on each draw. It is also handed
     * to the value formatter.
     */
    private val viewPortHandler = ViewPortHandler()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Shared by the values and the legend. Each sets colour, size, typeface and alignment before
     * drawing.
     */
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val oval = RectF()
    private var centerX = 0f
    private var centerY = 0f
    private var radius = 0f

    fun setDrawEntryLabels(enabled: Boolean) {
        drawEntryLabels = enabled
    }

    fun setUsePercentValues(enabled: Boolean) {
        usePercentValues = enabled
    }

    fun setHoleColor(color: Int) {
        holeColor = color
    }

    fun setDrawHoleEnabled(enabled: Boolean) {
        drawHole = enabled
    }

    /** Grows the slices from nothing to their full size over the given time. */
    fun animateY(durationMillis: Int, easing: TimeInterpolator) {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMillis.toLong()
            interpolator = easing
            addUpdateListener {
                phaseY = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val pieData = data ?: return
        val set = pieData.dataSet
        // The sum of all values, which turns each value into a share. It is summed in Double and
        // then narrowed to Float.
        val total = set.entries.sumOf { it.y.toDouble() }.toFloat()
        val dp = resources.displayMetrics.density
        val content = viewPortHandler.contentRect
        // Offsets are in dp and multiplied by the density. At density 2, an extraLeftOffset of 10
        // starts the content at 20 px.
        content.set(extraLeftOffset * dp, extraTopOffset * dp,
            width - extraRightOffset * dp, height - extraBottomOffset * dp)
        // Reserves the legend's text height plus yOffset above and below it. The space is taken
        // from the top for TOP alignment and from the bottom for both CENTER and BOTTOM.
        val legendHeight = if (legend.isEnabled) (legend.textSize + 2 * legend.yOffset) * dp else 0f
        if (legend.verticalAlignment == Legend.LegendVerticalAlignment.TOP) content.top += legendHeight
        else content.bottom -= legendHeight
        centerX = content.centerX()
        centerY = content.centerY()
        // The radius fits the smaller side, so the pie stays round in a box that is not square.
        radius = min(content.width(), content.height()) / 2f
        if (pieData.valuesDrawn && (set.yValuePosition == PieDataSet.ValuePosition.OUTSIDE_SLICE ||
                    set.xValuePosition == PieDataSet.ValuePosition.OUTSIDE_SLICE)) {
            // Shrinks the pie to leave room for outside text. A 150 px radius, text size 12 at
            // density 2 and valueLinePart1Length 0.5 give (150 - 24) / 1.5 = 84 px.
            radius = (radius - set.valueTextSize * dp) / (1f + set.valueLinePart1Length)
        }
        // With a zero or negative sum, no room or no colours, the slices and values are skipped
        // but drawLegend still runs. drawLegend itself returns early when there are no colours.
        if (total <= 0f || radius <= 0f || set.colors.isEmpty()) {
            drawLegend(canvas, set, dp)
            return
        }

        // Each slice starts where the previous one ended. With values 1 and 3, maxAngle 360 and
        // phaseY 1, the sweeps are 90 and 270 degrees.
        var angle = rotationAngle
        paint.style = Paint.Style.FILL
        set.entries.forEachIndexed { i, entry ->
            val sweep = entry.y / total * maxAngle * phaseY
            val mid = Math.toRadians((angle + sweep / 2f).toDouble())
            // Only the highlighted slice moves selectionShift dp outward, along the direction of
            // its middle angle.
            val shift = if (i == highlighted) set.selectionShift * dp else 0f
            val dx = (cos(mid) * shift).toFloat()
            val dy = (sin(mid) * shift).toFloat()
            oval.set(centerX - radius + dx, centerY - radius + dy, centerX + radius + dx, centerY + radius + dy)
            // sliceSpace in dp becomes the angle that this arc length spans at this radius. Half
            // of it is trimmed from each side of the slice, and a slice narrower than the gap is
            // not drawn.
            val gap = if (sweep > 0f) Math.toDegrees((set.sliceSpace * dp / radius).toDouble()).toFloat() else 0f
            // Colours cycle: with three colours, the fourth slice reuses the first.
            paint.color = set.colors[i % set.colors.size]
            if (sweep > gap) canvas.drawArc(oval, angle + gap / 2f, sweep - gap, true, paint)
            angle += sweep
        }

        if (drawHole) {
            paint.color = holeColor
            // The alpha is set after the colour so that it overrides the colour's own alpha for
            // the translucent ring. Setting the colour again restores that alpha for the solid
            // hole drawn on top.
            paint.alpha = 100
            canvas.drawCircle(centerX, centerY, radius * transparentCircleRadius / 100f, paint)
            paint.color = holeColor
            canvas.drawCircle(centerX, centerY, radius * holeRadius / 100f, paint)
        }
        if (pieData.valuesDrawn) drawValues(canvas, set, total, dp)
        drawLegend(canvas, set, dp)
    }

    /**
     * Repeats onDraw's angle arithmetic so that the text lines up with the slices, ignoring the
     * highlight shift and the slice gaps. It leaves paint in STROKE style, and onDraw and
     * drawLegend set FILL again before they fill.
     */
    private fun drawValues(canvas: Canvas, set: PieDataSet, total: Float, dp: Float) {
        textPaint.color = set.valueTextColor
        textPaint.textSize = set.valueTextSize * dp
        textPaint.typeface = set.valueTypeface
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = set.valueLineWidth * dp
        paint.color = set.valueLineColor
        val innerRadius = if (drawHole) radius * holeRadius / 100f else 0f
        var angle = rotationAngle
        set.entries.forEachIndexed { i, entry ->
            val sweep = entry.y / total * maxAngle * phaseY
            val mid = Math.toRadians((angle + sweep / 2f).toDouble())
            angle += sweep
            // In percent mode, values 1 and 3 show as 25 and 75.
            val value = if (usePercentValues) entry.y / total * 100f else entry.y
            // Without a formatter, the raw Float's own text is shown.
            val text = set.valueFormatter?.getFormattedValue(value, entry, 0, viewPortHandler) ?: value.toString()
            val label = if (drawEntryLabels) entry.label else null
            val c = cos(mid).toFloat()
            val s = sin(mid).toFloat()
            if (set.yValuePosition == PieDataSet.ValuePosition.OUTSIDE_SLICE) {
                // Outside mode draws a two-part leader line. It starts at r0, a percentage of the
                // radius, runs outward by valueLinePart1Length times the radius, then runs
                // horizontally valueLinePart2Length times the radius toward the slice's side.
                val r0 = radius * set.valueLinePart1OffsetPercentage / 100f
                val r1 = r0 + radius * set.valueLinePart1Length
                val x1 = centerX + c * r1
                val y1 = centerY + s * r1
                val x2 = x1 + (if (c >= 0f) 1f else -1f) * radius * set.valueLinePart2Length
                canvas.drawLine(centerX + c * r0, centerY + s * r0, x1, y1, paint)
                canvas.drawLine(x1, y1, x2, y1, paint)
                // The text goes 2 dp beyond the line's end. It is left-aligned on the right half
                // (cos >= 0) and right-aligned on the left half, and lowered by a third of its
                // size.
                textPaint.textAlign = if (c >= 0f) Paint.Align.LEFT else Paint.Align.RIGHT
                canvas.drawText(text, x2 + (if (c >= 0f) 2f else -2f) * dp, y1 + textPaint.textSize / 3f, textPaint)
            } else {
                // Inside mode centres the text midway between the hole edge, or the centre when
                // there is no hole, and the rim. A 100 px radius and a 50 percent hole give 75 px.
                val r = (radius + innerRadius) / 2f
                textPaint.textAlign = Paint.Align.CENTER
                canvas.drawText(text, centerX + c * r, centerY + s * r, textPaint)
            }
            if (label != null) {
                val outside = set.xValuePosition == PieDataSet.ValuePosition.OUTSIDE_SLICE
                // When outside, the label sits one text size beyond the rim; otherwise it uses the
                // same middle radius. Either way it is drawn one text size lower than the value.
                val r = if (outside) radius + textPaint.textSize else (radius + innerRadius) / 2f
                textPaint.textAlign = Paint.Align.CENTER
                canvas.drawText(label, centerX + c * r, centerY + s * r + textPaint.textSize, textPaint)
            }
        }
    }

    /**
     * Lays out one row of colour squares and labels for the entries that have labels. It keeps
     * each entry's index so that a square's colour matches its slice even when unlabeled entries
     * are skipped.
     */
    private fun drawLegend(canvas: Canvas, set: PieDataSet, dp: Float) {
        if (!legend.isEnabled || set.colors.isEmpty()) return
        textPaint.color = legend.labelColor
        textPaint.textSize = legend.textSize * dp
        textPaint.typeface = legend.typeface
        textPaint.textAlign = Paint.Align.LEFT
        val form = legend.textSize * dp
        val items = set.entries.withIndex().filter { it.value.label != null }
        // Each item takes a square of text size, half a square of space, the label, and half a
        // square of space after it.
        val rowWidth = items.sumOf { (form * 2 + textPaint.measureText(it.value.label)).toDouble() }.toFloat()
        var x = when (legend.horizontalAlignment) {
            Legend.LegendHorizontalAlignment.LEFT -> 0f
            Legend.LegendHorizontalAlignment.CENTER -> (width - rowWidth) / 2f
            Legend.LegendHorizontalAlignment.RIGHT -> width - rowWidth
        }
        // The baseline is also the bottom edge of each square. CENTER alignment makes the square
        // span (height - form) / 2 to (height + form) / 2.
        val bottom = when (legend.verticalAlignment) {
            Legend.LegendVerticalAlignment.TOP -> legend.yOffset * dp + form
            Legend.LegendVerticalAlignment.CENTER -> (height + form) / 2f
            Legend.LegendVerticalAlignment.BOTTOM -> height - legend.yOffset * dp
        }
        paint.style = Paint.Style.FILL
        items.forEach { (i, entry) ->
            paint.color = set.colors[i % set.colors.size]
            canvas.drawRect(x, bottom - form, x + form, bottom, paint)
            canvas.drawText(entry.label!!, x + form * 1.5f, bottom, textPaint)
            x += form * 2 + textPaint.measureText(entry.label)
        }
    }

    /** Angle of a point around the centre, in the degrees the slices are drawn in. */
    private fun angleOf(x: Float, y: Float): Float =
        Math.toDegrees(atan2((y - centerY).toDouble(), (x - centerX).toDouble())).toFloat()

    /**
     * Returns true for every event once data exists and either feature is on, so the view keeps
     * the whole gesture. Each move adds the change in finger angle to rotationAngle; moving from
     * 10 to 25 degrees rotates the pie by 15. A jump across ±180 adds about ±360, which draws the
     * same.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val set = data?.dataSet ?: return super.onTouchEvent(event)
        if (!isRotationEnabled && !isHighlightPerTapEnabled) return super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchAngle = angleOf(event.x, event.y)
                moved = false
            }
            MotionEvent.ACTION_MOVE -> if (isRotationEnabled) {
                val now = angleOf(event.x, event.y)
                rotationAngle += now - touchAngle
                touchAngle = now
                moved = true
                invalidate()
            }
            // A tap is an UP with no rotating move since the DOWN. With rotation off, moves leave
            // moved false. A tap replaces highlighted, so tapping outside the pie clears it to -1.
            MotionEvent.ACTION_UP -> if (!moved && isHighlightPerTapEnabled && set.isHighlightEnabled) {
                highlighted = sliceAt(event.x, event.y, set)
                invalidate()
                performClick()
            }
        }
        return true
    }

    /**
     * Called on the tap path so that click listeners and accessibility click events fire as for a
     * normal click.
     */
    override fun performClick(): Boolean = super.performClick()

    /** Index of the slice under a point, or -1. */
    private fun sliceAt(x: Float, y: Float, set: PieDataSet): Int {
        val distance = hypot(x - centerX, y - centerY)
        // Points beyond the rim, or inside the hole when one is drawn, hit no slice.
        if (distance > radius || (drawHole && distance < radius * holeRadius / 100f)) return -1
        val total = set.entries.sumOf { it.y.toDouble() }.toFloat()
        if (total <= 0f) return -1
        // The double modulo keeps the offset in 0 to 360. An angle of -100 with rotationAngle 270
        // gives (-370 % 360 + 360) % 360 = 350.
        var offset = ((angleOf(x, y) - rotationAngle) % 360f + 360f) % 360f
        // These sweeps ignore phaseY, so hits follow full-size slices even mid-animation. An
        // offset past maxAngle matches no slice and falls through to -1.
        set.entries.forEachIndexed { i, entry ->
            val sweep = entry.y / total * maxAngle
            if (offset < sweep) return i
            offset -= sweep
        }
        return -1
    }
}
