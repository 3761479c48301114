package app.details

import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Text

/** The detail screen's small badges in compiled form. */
object DetailBadges {
    /** A badge showing [text] (the comment card's "review" badge). */
    @JvmStatic
    fun badge(changed: Int, composer: g1.n_2, text: String) {
        invokeComposable({ Text(text) }, composer, changed)
    }
}
