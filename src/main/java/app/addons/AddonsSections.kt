package app.addons

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.tv.material3.Text

/** The addons list's loading and empty rows. */
object AddonsSections {
    val loading: @Composable (LazyItemScope) -> Unit = { Text("Loading…") }
    val empty: @Composable (LazyItemScope) -> Unit = { Text("No addons installed") }
}

/** A list's content type: none, as the lists' default. */
class IndexedContentTypeLambda(private val items: List<*>, private val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
