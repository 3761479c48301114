// Stand-in for the UI toolkit (Compose ui-text's android TypefaceSpan under the renamed package app.span), written for
// this project: the span sets its typeface on the paint it measures and draws with. kind is kept unused.
package app.span

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class AppTypefaceSpan(val typeface: Typeface, val kind: Int) : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint) { paint.typeface = typeface }
    override fun updateMeasureState(paint: TextPaint) { paint.typeface = typeface }
}
