/*
 * Builds GradientDrawable backgrounds from corner radii, an optional gradient, a stroke and a
 * solid color. Both convenience overloads funnel into the CornerRadius overload: the Int one
 * converts its radius and passes a fill color, and the Float one copies a single radius to all
 * four corners. That overload applies shape, radii, gradient, stroke and color in that order, with
 * applyGradientAngle turning a degree value into a linear-gradient orientation.
 */
package tv.athena.live.beauty.ui.business.utils

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import app.beauty.style.CornerRadius
import app.beauty.style.Gradient
import app.beauty.style.Stroke

private val BODY_RED_COLOR by lazy { intArrayOf(0xFFFF1F66.toInt(), 0xFFFF4D4D.toInt()) }

fun createRoundedShapeDrawable(
    radius: Float = 0f,
    gradient: Gradient? = null,
    stroke: Stroke? = null,
    color: Int? = null,
    shape: Int = GradientDrawable.RECTANGLE
): Drawable {
    return createShapeDrawable(
        cornerRadius = CornerRadius(
            radius,
            radius,
            radius,
            radius
        ), gradient = gradient, stroke = stroke, color = color, shape = shape
    )
}

/** A rectangle filled with [fillColor], all four corners rounded by [cornerRadius] px. */
fun createShapeDrawable(cornerRadius: Int, fillColor: Int): Drawable =
    createRoundedShapeDrawable(cornerRadius.toFloat(), color = fillColor)

fun createShapeDrawable(
    cornerRadius: CornerRadius?,
    gradient: Gradient?,
    stroke: Stroke?,
    color: Int?,
    shape: Int
): Drawable = GradientDrawable().apply {
    this.shape = shape
    cornerRadius?.let {
        // GradientDrawable expects eight values, an x and a y radius per corner in the order
        // top-left, top-right, bottom-right, bottom-left, so each corner radius is written twice.
        cornerRadii = floatArrayOf(
            it.topLeftRadius, it.topLeftRadius,
            it.topRightRadius, it.topRightRadius,
            it.bottomRightRadius, it.bottomRightRadius,
            it.bottomLeftRadius, it.bottomLeftRadius
        )
    }
    gradient?.let {
        // The gradient type is set before the angle because applyGradientAngle only changes the
        // orientation of linear gradients.
        gradientType = it.gradientType
        colors = it.gradientColors
        it.angle?.let { angle -> applyGradientAngle(angle, this) }
    }
    stroke?.let {
        setStroke(it.strokeWidth, it.strokeColor)
    }
    // Color is applied last; setColor switches the drawable to a single solid color, so a non-null
    // color overrides any gradient colors set above.
    color?.let {
        setColor(it)
    }
}

private fun applyGradientAngle(angle: Int, drawable: GradientDrawable) {
    // Below Android N, or for radial and sweep gradients, the orientation is left untouched.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
        drawable.gradientType == GradientDrawable.LINEAR_GRADIENT
    ) {
        // Ensure angle is within 0-360
        val normalizedAngle = (angle % 360 + 360) % 360
        // Only multiples of 45 map to distinct directions, turning counter-clockwise from
        // left-to-right. For example, -90 normalises to 270 and gives TOP_BOTTOM, while 30 hits
        // the else branch and also gives TOP_BOTTOM.
        drawable.orientation = when (normalizedAngle) {
            0 -> GradientDrawable.Orientation.LEFT_RIGHT
            45 -> GradientDrawable.Orientation.BL_TR
            90 -> GradientDrawable.Orientation.BOTTOM_TOP
            135 -> GradientDrawable.Orientation.BR_TL
            180 -> GradientDrawable.Orientation.RIGHT_LEFT
            225 -> GradientDrawable.Orientation.TR_BL
            270 -> GradientDrawable.Orientation.TOP_BOTTOM
            315 -> GradientDrawable.Orientation.TL_BR
            else -> GradientDrawable.Orientation.TOP_BOTTOM
        }
    }
}
