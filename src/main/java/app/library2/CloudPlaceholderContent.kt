package app.library2

import androidx.tv.material3.Text
import common.composeContent

/**
 * The cloud library grid's placeholder lines (LibraryScreenKt.composableSlot4 to 9): 4 loading, 5 no debrid
 * account connected, 6 no cloud provider, 7 no files; 9, the grid's end, shows nothing.
 */
class CloudPlaceholderContent(private val id: Int) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = composeContent(composer, changed) {
        when (id) {
            4 -> Text("Loading your cloud files\u2026")
            5 -> Text("Connect a debrid account to see your cloud files")
            6 -> Text("No cloud provider to show")
            7 -> Text("No files in your cloud")
            else -> Unit
        }
    }
}
