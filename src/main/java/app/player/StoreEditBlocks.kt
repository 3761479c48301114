package app.player

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

/** Kind 11: writes the member tier (BackgroundTask2 kind 7), a null tier removes it. */
@Suppress("UNUSED_PARAMETER")
class StoreEditBlock(private val kind: Int, private val tier: String?, store: membership.MemberTierStore, continuation: Any?) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        val key = stringPreferencesKey("member_tier")
        if (tier == null) prefs.remove(key) else prefs[key] = tier
    }
}

/** Removes list [listId]'s entry at [index] from the stored order (BackgroundTask2 kind 11). */
@Suppress("UNUSED_PARAMETER")
class ListEditBlock(private val index: Int, repo: lists.ListsRepository, private val listId: String, continuation: Any?) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        val key = stringPreferencesKey("list_order|$listId")
        val entries = prefs[key]?.split(',')?.filter { it.isNotEmpty() }?.toMutableList() ?: return
        if (index in entries.indices) entries.removeAt(index)
        prefs[key] = entries.joinToString(",")
    }
}
