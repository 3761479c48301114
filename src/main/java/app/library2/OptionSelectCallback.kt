/*
 * Converts a chosen LibraryOption into the value onSelected expects, chosen by kind: a
 * LibrarySource, the raw key, a key that may be null, or a ContentType2.
 */
package app.library2

import pellefen.mapping.ContentType2

internal class OptionSelectCallback(
    private val kind: Int,
    private val onSelected: Function1<Any?, Unit>,
) : Function1<LibraryOption, Unit> {
    override fun invoke(option: LibraryOption) {
        when (kind) {
            0 -> {
                // An unmatched key returns without calling onSelected.
                onSelected(LibrarySource.entries.firstOrNull { it.key == option.key } ?: return)
            }
            1 -> {
                onSelected(option.key)
            }
            2, 3, 4 -> {
                // "__all__" stands for no selection
                val key = if (option.key == "__all__") null else option.key
                onSelected(key)
            }
            else -> {
                // An unmatched name passes null, unlike kind 0, which skips the call.
                val type = ContentType2.entries.firstOrNull { it.name == option.key }
                onSelected(type)
            }
        }
    }
}
