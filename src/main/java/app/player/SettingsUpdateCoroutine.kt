package app.player

import androidx.datastore.preferences.core.MutablePreferences
import com.sysalin.tv.data.local.AuthSessionNoticeDataStore
import com.sysalin.tv.data.local.DebridKeyStore
import com.sysalin.tv.data.local.ExperienceModeDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.DebridStreamPreferences
import com.sysalin.tv.domain.model.ExperienceMode
import com.sysalin.tv.domain.model.HomeLayout

/**
 * One settings write, run inside a preferences edit; kind says which: 9 the preferred debrid service,
 * 10 the debrid stream rules, 14 the experience mode picked at onboarding, 23 the home layout. Values are stored by name.
 * Kind 7 (LocalPrefsCollector) is built with the home's section visibility first and the auth-session notice store
 * second, and records in that store that a visibility arrived.
 */
class SettingsUpdateCoroutine(
    private val kind: Int,
    private val store: Any?,
    private val value: Any?,
    private val continuation: Any? = null,
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        when (kind) {
            7 -> preferences[(value as AuthSessionNoticeDataStore).sectionVisibilityKey] = store is com.sysalin.tv.data.local.SectionVisibility
            9 -> preferences[(store as DebridKeyStore).activeProviderKey] = value as String
            10 -> preferences[(store as DebridKeyStore).streamPreferencesKey] = DebridKeyStore.encodeStreamPreferences(value as DebridStreamPreferences)
            14 -> preferences[(store as ExperienceModeDataStore).experienceModeKey] = (value as ExperienceMode).name
            23 -> preferences[(store as LayoutPreferenceDataStore).homeLayoutKey] = (value as HomeLayout).name
            else -> throw IllegalArgumentException("settings update kind $kind")
        }
    }
}
