// Stand-in for AndroidX core's TextViewCompat API 28 helpers (compiled-form name androidx.core.app.h0_2), written for
// this project: n(textView) is the view's text metrics params, f(symbols) the locale's digit strings, u(view, px)
// sets the first baseline to top height. Each hands on to the platform member.
package androidx.core.app

import android.icu.text.DecimalFormatSymbols
import android.text.PrecomputedText
import android.widget.TextView

object h0_2 {
    @JvmStatic fun n(textView: TextView): PrecomputedText.Params = textView.textMetricsParams

    @JvmStatic fun f(symbols: DecimalFormatSymbols): Array<String> = symbols.digitStrings

    @JvmStatic fun u(view: TextView, height: Int) {
        view.firstBaselineToTopHeight = height
    }
}
