// Stand-in for AndroidX core's TextViewCompat API 34 helper (compiled-form name k4.d0_2), written for this project:
// e(view, unit, value) sets the line height in a dimension unit through the platform member.
package k4

import android.widget.TextView

object d0_2 {
    @JvmStatic fun e(view: TextView, unit: Int, value: Float) {
        view.setLineHeight(unit, value)
    }
}
