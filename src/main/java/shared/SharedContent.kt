package shared

import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import common.composeContent

/**
 * The library screen's fixed button contents (its composableSlot fields): 24 the cloud search's
 * clear button ("clear search"), 25 the action bar's manage-lists button ("manage lists"); 19-23 and 26
 * the buttons of the manage-lists panel (app.library2.LibraryListsContent): create, edit, move up,
 * move down, delete and close. The other ids (13-18) are slots the screen keeps but no library
 * button composes; they show nothing.
 */
class SharedContent(private val id: Int) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = composeContent(composer, changed) {
        when (id) {
            19 -> Text(stringResource(R.string.library_list_create))
            20 -> Text(stringResource(R.string.library_list_edit))
            21 -> Text(stringResource(R.string.library_list_move_up))
            22 -> Text(stringResource(R.string.library_list_move_down))
            23 -> Text(stringResource(R.string.library_list_delete))
            26 -> Text(stringResource(R.string.library_list_close))
            24 -> Text(stringResource(R.string.cloud_library_search_clear))
            25 -> Text(stringResource(R.string.library_manage_lists))
            else -> Unit
        }
    }
}
