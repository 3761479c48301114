/*
 * Draws one catalog descriptor's name as text inside a box scope.
 */
package cards

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.CatalogDescriptor

/** A catalog's name in its surface. */
class EntryLabel(private val entry: CatalogDescriptor, private val kind: Int) : @Composable (BoxScope) -> Unit {
    /**
     * A blank name falls back to the id, so a name of " " with id "top" shows "top".
     */
    @Composable
    override fun invoke(scope: BoxScope) = Text(entry.name.ifBlank { entry.id })
}
