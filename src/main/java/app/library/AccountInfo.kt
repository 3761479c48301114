package app.library

import com.sysalin.tv.domain.model.LibraryListPrivacy

/**
 * What a list provider supports: the privacy values it offers for personal lists (items), whether
 * lists can be created, edited and deleted, and whether they can be reordered.
 */
data class AccountInfo(
    val items: List<LibraryListPrivacy>,
    @JvmField val canManageLists: Boolean,
    val canReorderLists: Boolean,
) {
    /** Whether the personal lists can be edited (created, renamed, deleted). */
    val canEdit: Boolean get() = canManageLists

    /** The privacy values offered for personal lists. */
    val privacies: List<LibraryListPrivacy> get() = items

    /** Whether the personal lists can be moved up and down. */
    val supportsReorder: Boolean get() = canReorderLists
}
