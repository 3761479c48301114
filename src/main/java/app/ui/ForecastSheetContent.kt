package app.ui

import androidx.datastore.preferences.core.edit
import app.ui3.ChannelViewModel
import com.sysalin.tv.data.local.LibrarySyncSource
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Jobs launched from sheets and dialogs; kind 0 stores the chosen watched source ([arg]) in the Trakt settings; kind 16 keeps the group order the dialog lists ([arg], group ids). */
class ForecastSheetContent(
    val kind: Int,
    val owner: Any?,
    val arg: Any?,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> (owner as TraktViewModel).settings.let { s -> s.dataStore.edit { it[s.syncSourceKey] = (arg as LibrarySyncSource).name } }
            16 -> (owner as ChannelViewModel).repository.userState.update { it.copy(groupOrder = arg as List<String>) }
        }
    }
}
