/*
 * Renders one group of sort choices, picked by mode. Mode 0 lists six sort keys as radio items,
 * mode 1 offers ascending and descending, and any other mode hands off to LibraryHeaderSection. An
 * item shows as selected when its key equals selectedKey, and a click reports that key string
 * through onSelected.
 */
package app.collections

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import app.library2.LibraryHeaderSection
import app.support.getStringResource
import com.sysalin.livetv.R

class SortOptionsContent(
    private val selectedKey: String,
    private val onSelected: (Any) -> Unit,
    private val mode: Int = 2
) {
    @Composable
    operator fun invoke() {
        // The default mode is 2, so a plain construction falls through to LibraryHeaderSection,
        // which receives the current composer explicitly.
        when (mode) {
            0 -> {
                // Each pair maps a key to a localized label. Only the key is compared and passed
                // on, so selectedKey "added" highlights just the second row.
                listOf(
                    "rank" to getStringResource(R.string.collections_editor_sort_list_order),
                    "added" to getStringResource(R.string.collections_editor_sort_recently_added),
                    "title" to getStringResource(R.string.collections_editor_sort_title),
                    "released" to getStringResource(R.string.collections_editor_sort_released),
                    "popularity" to getStringResource(R.string.tmdb_entity_rail_popular),
                    "votes" to getStringResource(R.string.collections_editor_sort_votes)
                ).forEach { (key, label) ->
                    CollectionUi.sortRadioItem(
                        label = label,
                        selected = selectedKey == key,
                        false,
                        onClick = remember(onSelected, key) { { onSelected.invoke(key) } }
                    )
                }
            }

            1 -> {
                // remember keyed on onSelected keeps each click lambda stable across
                // recompositions until the callback itself changes.
                CollectionUi.sortRadioItem(
                    label = getStringResource(R.string.collections_editor_trakt_ascending),
                    selected = selectedKey == "asc",
                    false,
                    onClick = remember(onSelected) { { onSelected.invoke("asc") } }
                )
                // Exactly one of the two rows is selected only when selectedKey is "asc" or
                // "desc". Any other key leaves both unselected.
                CollectionUi.sortRadioItem(
                    label = getStringResource(R.string.collections_editor_trakt_descending),
                    selected = selectedKey == "desc",
                    false,
                    onClick = remember(onSelected) { { onSelected.invoke("desc") } }
                )
            }

            else -> LibraryHeaderSection(selectedKey, onSelected, currentComposer, 0)
        }
    }
}
