/*
 * Two suspend function objects that update stored id sets. The first writes `items` as the whole
 * value under `ItemsPreferences.itemsKey` inside a preferences edit. The second returns a copy of
 * a sync snapshot with `items` added to its ids, paired with `Unit`.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences
import app.privavia.PrivaViaSyncSnapshot

internal class AddToSetLambda(private val items: Set<String>) : suspend (MutablePreferences) -> Unit {

        override suspend operator fun invoke(queue: MutablePreferences) {
            // The assignment replaces whatever set was stored under the key; it does not merge
            // with it.
            queue[ItemsPreferences.itemsKey] = items
        }
}

/** Adds [items] to the snapshot's id set. */
internal class AddToSnapshotLambda(
    private val items: Set<String>,
) : suspend (PrivaViaSyncSnapshot) -> Pair<PrivaViaSyncSnapshot, Unit> {

        override suspend operator fun invoke(state: PrivaViaSyncSnapshot): Pair<PrivaViaSyncSnapshot, Unit> {
            // Set `plus` is a union, so duplicates collapse: ids {a,b} plus items {b,c} gives
            // {a,b,c}.
            return state.copy(ids = state.ids + items) to Unit
        }
}
