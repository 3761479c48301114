package app.plugins

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.LocalScraperResult

/** The plugin test's diagnostics toggle semantics (kind 1): read as a button (pick: no file says more). */
class PluginSemantics(private val kind: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) { receiver.role = Role.Button }
}

/** The plugin test's result rows in compiled form. */
object PluginResults {
    /** One scraper result: its title, then its quality and size when known. */
    @JvmStatic
    fun resultRow(result: LocalScraperResult, composer: g1.n_2, changed: Int) {
        invokeComposable({
            Column {
                Text(result.title)
                listOfNotNull(result.quality, result.size).takeIf { it.isNotEmpty() }?.let { Text(it.joinToString(" · ")) }
            }
        }, composer, changed)
    }
}
