package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.coroutines.Continuation

/**
 * Layout preference edits run by x_2.x, selected by [kind]. Kind 14 follows the addons' catalog
 * order: when enabled, the saved catalog order is removed.
 */
class LayoutPreferenceEditLambda(
    private val store: LayoutPreferenceDataStore,
    private val enabled: Boolean,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        when (kind) {
            14 -> if (enabled) prefs.remove(store.catalogOrderKey)
            else -> throw IllegalArgumentException("LayoutPreferenceEditLambda kind $kind")
        }
    }
}
