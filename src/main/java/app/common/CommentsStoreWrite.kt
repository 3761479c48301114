package app.common

import androidx.datastore.preferences.core.edit
import com.sysalin.tv.data.local.ListSettingsEntity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Writes one Trakt setting into [store]; kind 3 is the comments switch, the one kind a file sends. */
class CommentsStoreWrite(
    private val store: ListSettingsEntity,
    private val value: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            3 -> store.dataStore.edit { it[store.commentsVisibleKey] = value }
            else -> throw IllegalStateException("CommentsStoreWrite kind $kind is not in the build yet")
        }
    }
}
