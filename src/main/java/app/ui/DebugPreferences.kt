package app.ui

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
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
    private val data = DebugSettingsStore.debugSettingsStore
        .getValue(context.applicationContext, DebugSettingsStore.delegatedProperties[0]).data

    val primaryToggle: Flow<Boolean> = data.map { it[booleanPreferencesKey("account_tab_enabled")] ?: false }
    val secondaryToggle: Flow<Boolean> = data.map { it[booleanPreferencesKey("sync_code_features_enabled")] ?: false }
    val toggleUpdates: Flow<Boolean> = data.map { it[booleanPreferencesKey("compose_highlighter_enabled")] ?: false }
    val memberTier: Flow<MemberTier?> = data.map { p ->
        p[stringPreferencesKey("member_tier")]?.let { name -> MemberTier.entries.firstOrNull { it.name == name } }
    }
}
