package app.livetv

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.applyDefaults(int: Int, self: LiveTvUserStore) {
    // Each index resets one preference group to empty; 7 clears both start and end times, and any
    // index outside 0–8 clears recent entries and their times. The build's store keeps these in its one
    // user-state record (and the copies under channelListsKey): each reset also clears its part there.
    when (int) {
        0 -> { set(self.prefKey(PrefKeys.ALIASES), self.mapValue(emptyMap())); set(PrefKeys.channelListsKey, LiveTvUserStore.encodeListMap(self, emptyMap())) }
        1 -> { set(PrefKeys.NAMES, self.stringMap(emptyMap())); self.editUserState(this) { it.copy(epgOverrides = emptyMap()) } }
        8 -> { set(self.prefKey(PrefKeys.OVERRIDES), self.mapValue(emptyMap())); self.editUserState(this) { it.copy(channelOrder = emptyMap()) } }
        7 -> {
            set(PrefKeys.START_TIMES, self.stringMap(emptyMap()))
            set(PrefKeys.END_TIMES, self.stringMap(emptyMap()))
            self.editUserState(this) { it.copy(channelNames = emptyMap(), channelNumbers = emptyMap()) }
        }
        6 -> { set(self.setKey(PrefKeys.PINNED), emptySet()); self.editUserState(this) { it.copy(vodHiddenCategories = emptySet()) } }
        3 -> set(self.setKey(PrefKeys.HIDDEN), emptySet())
        4 -> set(self.setKey(PrefKeys.LOCKED), emptySet())
        2 -> { set(self.prefKey(PrefKeys.ORDER), self.listValue(emptyList())); self.editUserState(this) { it.copy(favorites = emptyList()) } }
        5 -> { set(self.prefKey(PrefKeys.SOURCES), self.listValue(emptyList())); self.editUserState(this) { it.copy(recent = emptyList()) } }
        else -> {
            set(PrefKeys.RECENT_TIMES, self.stringMap(emptyMap<String, Long>()))
            set(self.prefKey(PrefKeys.RECENT), self.listValue(emptyList()))
            self.editUserState(this) { it.copy(groupNames = emptyMap(), groupOrder = emptyList()) }
        }
    }
}

/** [applyDefaults] of [kind] as the block a preferences edit runs ([app.ui3.ProgramSyncAction]). */
class DefaultsLambda(private val kind: Int, private val store: LiveTvUserStore, continuation: kotlin.coroutines.Continuation<*>?) :
    suspend (androidx.datastore.preferences.core.MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: androidx.datastore.preferences.core.MutablePreferences) = prefs.applyDefaults(kind, store)
}
