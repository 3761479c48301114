package app.lists

import com.sysalin.tv.domain.model.LibraryListTab

/**
 * Whether the list [tab] takes items of [contentType] ("movie", "series" ...): a list that names
 * no content types takes every type, else the type must be one of them (case ignored).
 */
fun supportsContentType(tab: LibraryListTab, contentType: String): Boolean {
    val supported = tab.supportedContentTypes ?: return true
    return supported.any { it.equals(contentType, ignoreCase = true) }
}
