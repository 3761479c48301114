/*
 * Holds the arguments of one pass of the button so the composer can run the button again with
 * them.
 */
package filters

import app.library2.PlayableFilesButton
import pellefen.mapping.CatalogItem

/** Recomposes PlayableFilesButton (8) with the arguments of the last pass. */
class ButtonRecompose(
    private val item: CatalogItem,
    private val isResolving: Boolean,
    private val onOpen: () -> Unit,
    private val changed: Int,
    private val id: Int,
) : Function2<Any?, Any?, Unit> {
    /**
     * The second argument is never read, and id plays no part.
     */
    override fun invoke(composer: Any?, ignored: Any?) {
        // The low bit of changed is always set.
        PlayableFilesButton(item, isResolving, onOpen, composer as g1.n_2, changed or 1)
    }
}
