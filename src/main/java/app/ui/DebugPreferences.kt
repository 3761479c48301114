/*
 * Keeps the debug page's switches and hand-set member tier in a preferences DataStore taken from
 * DebugSettingsStore's delegate. Each reader maps the store's single data flow to one key, so it
 * emits again whenever any key in the store changes, and an unset key reads as false. Each setter
 * writes one boolean key through the shared set helper.
 */
package app.ui

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.data.local.DebugSettingsStore
import com.sysalin.tv.domain.model.MemberTier
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The debug page's stored switches in the debug settings store ([DebugSettingsStore]), read by
 * HomeFlowCollector: the account tab, the sync code features, a member tier set by hand and the
 * compose highlighter.
 */
class DebugPreferences(context: Context) {
    /**
     * The delegate is given the application context rather than the caller's, so the store lookup
     * does not keep an activity alive.
     */
    private val store = DebugSettingsStore.debugSettingsStore
        .getValue(context.applicationContext, DebugSettingsStore.delegatedProperties[0])
    private val data = store.data

    val primaryToggle: Flow<Boolean> = data.map { it[booleanPreferencesKey("account_tab_enabled")] ?: false }
    val secondaryToggle: Flow<Boolean> = data.map { it[booleanPreferencesKey("sync_code_features_enabled")] ?: false }
    val toggleUpdates: Flow<Boolean> = data.map { it[booleanPreferencesKey("compose_highlighter_enabled")] ?: false }
    /**
     * An unset key, or a stored name that matches no MemberTier entry's name, gives null instead
     * of throwing.
     */
    val memberTier: Flow<MemberTier?> = data.map { p ->
        p[stringPreferencesKey("member_tier")]?.let { name -> MemberTier.entries.firstOrNull { it.name == name } }
    }

    /** LibraryActionLambda's switches (variants 0-3). */
    suspend fun setDeviceLimitEnabled(enabled: Boolean) = set("device_limit_enabled", enabled)
    suspend fun setPrivateCatalogsEnabled(enabled: Boolean) = set("private_catalogs_enabled", enabled)
    suspend fun setPillCounters(enabled: Boolean) = set("pill_counters_enabled", enabled)
    suspend fun setDetailHideOwnedCloudDebrid(enabled: Boolean) = set("detail_hide_owned_cloud_debrid", enabled)

    /**
     * Builds the key from its name on each call; edit suspends until the new value is written to
     * the store.
     */
    private suspend fun set(name: String, enabled: Boolean) {
        store.edit { it[booleanPreferencesKey(name)] = enabled }
    }
}
