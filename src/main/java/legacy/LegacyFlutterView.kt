package legacy

import android.content.Context
import android.view.View

/** The legacy screen's view. */
class LegacyFlutterView(context: Context) : View(context)

/** A frame callback that redraws the legacy view on the next frame. */
class LegacyFlutterStateRunner(val view: LegacyFlutterView) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) = view.invalidate()
}
