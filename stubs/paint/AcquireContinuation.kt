// Stand-in for the UI toolkit (ui-text's TextPaint.setAlpha(alpha), under the name ui.style.ShaderSpan calls it by:
// paint.AcquireContinuation.apply), written for this project.
package paint

object AcquireContinuation {
    /** Sets the paint's alpha from [alpha] (0 to 1, clamped); a NaN alpha leaves the paint as it is. */
    @JvmStatic
    fun apply(paint: android.text.TextPaint, alpha: Float) {
        if (!alpha.isNaN()) paint.alpha = Math.round(alpha.coerceIn(0f, 1f) * 255)
    }
}
