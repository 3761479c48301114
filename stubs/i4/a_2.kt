// Stand-in for AndroidX core's PrecomputedTextCompat.Params (compiled-form name i4.a_2), written for this project:
// a is the text paint, b the text direction heuristic, c the break strategy and d the hyphenation frequency.
package i4

import android.text.PrecomputedText
import android.text.TextDirectionHeuristic
import android.text.TextPaint

class a_2(
    @JvmField val a: TextPaint,
    @JvmField val b: TextDirectionHeuristic,
    @JvmField val c: Int,
    @JvmField val d: Int,
) {
    /** The compat params of the platform's [params]. */
    constructor(params: PrecomputedText.Params) :
        this(params.textPaint, params.textDirection, params.breakStrategy, params.hyphenationFrequency)
}
