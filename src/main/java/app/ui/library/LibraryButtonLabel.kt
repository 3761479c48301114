/*
 * Composes the text of the library button inside a row. It shows a manage-lists label when
 * manageLists is set, and otherwise a remove-from-library or add-to-library label depending on
 * inLibrary. invoke ignores the row scope and forwards to render. render skips its whole group
 * when the composer allows it, and otherwise loads the chosen string under a group key picked by
 * kind and shows it with default text settings.
 */
package app.ui.library

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.internal.CompositionComposer
import com.sysalin.livetv.R
import resources.StringLookup
import runtime.ComposeContext
import tvmaterial.Texts

/** Label for the library button: manage lists, or add to / remove from the library. */
class LibraryButtonLabel(
    val kind: Int,
    val manageLists: Boolean,
    val inLibrary: Boolean,
) : (RowScope, ComposeContext, Int) -> Unit {

    override fun invoke(scope: RowScope, composer: ComposeContext, changed: Int) {
        render(composer, changed)
    }

    private fun render(composer: ComposeContext, changed: Int) {
        val impl = composer as CompositionComposer
        // The body runs unless the composer allows skipping. The changed bits are the mask passed
        // in by the caller, and the 0x11 test treats the value 16 as the case where nothing
        // changed.
        if (impl.shouldRun(changed and 1, (changed and 0x11) != 16)) {
            val value: String
            if (manageLists) {
                // Kind 0 uses one set of positive group keys and every other kind uses a matching
                // negative set, so the two kinds never share a slot key.
                value = StringLookup.load(impl, if (kind == 0) 803250089 else -1146107789, R.string.library_manage_lists, composer, false)
            } else {
                // The add and remove strings are loaded inside their own group, which the endGroup
                // below must close in both branches.
                impl.beginGroup(if (kind == 0) 803345538 else -1146012340)
                val groupKey: Int
                val resId: Int
                if (inLibrary) {
                    groupKey = if (kind == 0) 803379421 else -1145978457
                    resId = R.string.hero_remove_from_library
                } else {
                    groupKey = if (kind == 0) 803481442 else -1145876436
                    resId = R.string.hero_add_to_library
                }
                value = StringLookup.load(impl, groupKey, resId, composer, false)
                impl.endGroup(false)
            }
            Texts.show(value, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        } else {
            // The previous output of this group is kept as it is.
            impl.skipGroup()
        }
    }
}
