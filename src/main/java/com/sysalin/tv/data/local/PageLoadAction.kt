package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlin.coroutines.Continuation

/** Edit block storing one layout size; tag 6 is the poster card width, 5 its height, others `layout_size_<tag>`. */
class PageLoadAction(
    private val store: LayoutPreferenceDataStore,
    private val value: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val tag: Int,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        val name = when (tag) {
            5 -> "poster_card_height"
            6 -> "poster_card_width"
            else -> "layout_size_$tag"
        }
        prefs[intPreferencesKey(name)] = value
    }
}
