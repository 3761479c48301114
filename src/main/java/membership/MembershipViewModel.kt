package membership

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.sysalin.tv.data.local.ThemePreferences
import kotlinx.coroutines.flow.MutableStateFlow

/** What a membership check gives (BackgroundTask2 kind 7). */
sealed interface MembershipResult

/** A membership in force, with its tier (null when the tier is not known). */
data class ActiveMembership(val tier: String?) : MembershipResult

/** Where the member tier is kept. */
class MemberTierStore(val dataStore: DataStore<Preferences>)

data class MembershipUiState(val memberTier: String? = null)

/** The membership screen model: the tier shown, its store and the theme store a first tier switches. */
class MembershipViewModel(val memberTierStore: MemberTierStore, val themePreferences: ThemePreferences) {
    val uiState = MutableStateFlow(MembershipUiState())
}
