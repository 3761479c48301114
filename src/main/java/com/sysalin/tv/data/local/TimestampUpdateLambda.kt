package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences
import app.livetv.LiveTvUserStore
import app.livetv.PrefKeys

/**
 * Body of a `dataStore.edit { }` call. Kinds 0 and 1 raise a stored timestamp to at least
 * [threshold]; the other kind drops reminders whose start lies more than 30 minutes before
 * [threshold].
 */
internal class TimestampUpdateLambda(
    private val target: Any,
    private val threshold: Long,
    private val kind: Int,
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(queue: MutablePreferences) {
        // Any kind other than 0 or 1 takes the reminders branch.
        if (kind == 0) {
            // [target] must have the type that matches [kind], or the cast throws
            // ClassCastException.
            val owner = target as IndexOwner
            val current = queue[owner.lastUpdatedKey] ?: 0L
            // maxOf stops the stored timestamp from moving backwards, and a missing key counts as
            // 0.
            queue[owner.lastUpdatedKey] = maxOf(current, threshold)
        } else if (kind == 1) {
            val prefs = target as WatchedItemsPreferences
            val current = queue[prefs.lastUpdatedKey] ?: 0L
            queue[prefs.lastUpdatedKey] = maxOf(current, threshold)
        } else {
            val store = target as LiveTvUserStore
            val key = store.remindersKey(PrefKeys.REMINDERS)
            val all = store.parseReminders(queue[key])
            // 1_800_000 ms = 30 minutes
            val kept = all.filter { (it.startMs + 1_800_000L) > threshold }
            // The key is rewritten only when a reminder was dropped.
            if (kept.size != all.size) {
                queue[key] = store.encodeReminders(kept)
            }
        }
    }
}
