package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.jvm.internal.Ref

/**
 * Edit body that stores the normalized keys and their watch marks. Nothing is written
 * when the stored keys already match the incoming ones; [changed] is set after a write.
 */
internal class WatchStatusSyncLambda(
    private val keys: List<String>,
    private val repository: HiddenItemsStateHolder,
    private val changed: Ref.BooleanRef,
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(queue: MutablePreferences) {
        val codec = repository.codec
        val wrapped = keys.map { key -> repository.sourceOf(key) }
        val currentWatched = repository.readWatchedKeys(queue).map { key -> repository.sourceOf(key) }
        // Compares the mapped lists in order; if they are equal, nothing is written and [changed]
        // stays false.
        if (wrapped == currentWatched) return

        queue[repository.listKey] = codec.encode(wrapped)

        // Rebuild the map from the stored marks, backfilling new keys to watched=true.
        val currentMap = repository.readWatchMarks(queue)
        val mapKey = repository.mapKey
        // Keys with no stored mark default to true, and marks for keys no longer listed are
        // dropped.
        val newMap = wrapped.associateWith { key -> currentMap[key] ?: true }
        queue[mapKey] = codec.encode(newMap)
        changed.element = true
    }
}
