package app.home3

import com.sysalin.tv.domain.model.LibraryEntry

/**
 * In-library state by [contentKey] (the home state's libraryStatus): true for each of [entries] and
 * for each entry of the tracking services' [lists].
 */
fun buildMembershipMap(entries: List<LibraryEntry>, lists: Map<String, List<LibraryEntry>>): Map<String, Boolean> =
    (entries + lists.values.flatten()).associate { contentKey(it.id, it.type) to true }
