package dialogs

import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Text

/** A dialog's message banner and its confirm button label (compiled form). */
object DialogComponents {
    /** [message] in [contentColor]; pick: the banner's [containerColor] is not drawn (nothing is drawn in this build). */
    @JvmStatic @Suppress("UNUSED_PARAMETER")
    fun MessageBanner(message: String, containerColor: Long, contentColor: Long, composer: g1.n_2, changed: Int) =
        invokeComposable({ Text(message, color = androidx.compose.ui.graphics.Color(contentColor)) }, composer, changed)

    @JvmField val confirmButtonContent: Function3<Any?, g1.n_2, Int, Unit> = { _, composer, changed ->
        invokeComposable({ Text("OK") }, composer, changed)
    }
}
