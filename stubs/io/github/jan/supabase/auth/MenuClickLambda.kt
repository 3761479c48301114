// Stand-in for a shortened merged lambda (b_2) that the shrinker put under the auth-kt package, written for this
// project: kind 26 is a text field menu item's click, which runs the item's action and then [after] (closing the menu);
// kinds 18 and 19 are the first commit's local sides of a Trakt list delete and reorder (PersonalLibraryList).
package io.github.jan.supabase.auth

import app.playback2.TraktLibraryRepository
import com.sysalin.tv.domain.model.LibraryListTab
import library.LibrarySnapshot

@Suppress("UNCHECKED_CAST")
class b_2(private val action: Any?, private val after: Any?, private val kind: Int) : () -> Any?, (Any?) -> Any? {
    override fun invoke(): Any? {
        (action as () -> Unit)()
        return (after as (() -> Unit)?)?.invoke()
    }

    override fun invoke(arg: Any?): Any? {
        val stack = arg as LibrarySnapshot
        if (kind == 18) {
            val manager = action as TraktLibraryRepository
            val selectedId = after as String
            // Every tab matching selectedId is dropped, along with the list items under its key.
            val matchingKeys = stack.tabs.filter { tab -> manager.tabMatches(tab, selectedId) }.map { tab -> tab.key }.toSet()
            return manager.buildSnapshot(stack.tabs.filter { tab -> tab.key !in matchingKeys }, stack.listItems.filterKeys { key -> key !in matchingKeys })
        }
        val assignableIds = action as List<String>
        val manager = after as TraktLibraryRepository
        val personalTabs = stack.tabs.filter { tab -> tab.type == LibraryListTab.Type.PERSONAL }
        // For each id in order, only the first matching personal tab is taken; a tab hit twice is kept once.
        val uniqueMatchedTabs = assignableIds.mapNotNull { id -> personalTabs.firstOrNull { tab -> manager.tabMatches(tab, id) } }
            .distinctBy { tab -> tab.key }
        // Matched personal tabs move after all other tabs, in the order of the ids; the others keep their places.
        val filteredTabs = stack.tabs.filter { tab -> tab.type != LibraryListTab.Type.PERSONAL || uniqueMatchedTabs.none { it.key == tab.key } }
        return manager.buildSnapshot(filteredTabs + uniqueMatchedTabs, stack.listItems)
    }
}
