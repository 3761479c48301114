package app.library

import com.sysalin.tv.domain.model.LibraryListPrivacy

/**
 * What a list provider supports: the privacy values it offers for personal lists, and whether
 * lists can be reordered and described.
 */
data class AccountInfo(
    val privacyOptions: List<LibraryListPrivacy>,
    val supportsReorder: Boolean,
    val supportsDescription: Boolean,
)
