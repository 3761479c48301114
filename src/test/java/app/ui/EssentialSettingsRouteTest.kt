/*
 * Checks that with ExperienceMode ESSENTIAL stored, the settings route opens the essential page
 * rather than the hub. It also checks that choosing PREFER_APP in the decoder priority dialog is
 * written to PlayerSettingsDataStore. The experience mode and home layout are written before
 * launchAt, so the route reads them when it opens.
 */
package app.ui

import androidx.datastore.preferences.core.edit
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.texts
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.ExperienceModeDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.domain.model.ExperienceMode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** In Essential mode the settings route is the first-commit essential settings page (slot 31), and a choice there is stored. */
@RunWith(RobolectricTestRunner::class)
class EssentialSettingsRouteTest {
    @Test
    fun essentialModeSettingsRouteShowsTheEssentialPageAndStoresTheDecoderPriority() {
        val app = RuntimeEnvironment.getApplication() as SysalinApplication
        val component = app.b() as ServiceComponent
        val modes = component.provider198.get() as ExperienceModeDataStore
        val layout = component.provider197.get() as LayoutPreferenceDataStore
        runBlocking {
            modes.dataStore.edit { it[modes.experienceModeKey] = ExperienceMode.ESSENTIAL.name }
            layout.dataStore.edit { it[layout.homeLayoutKey] = "CLASSIC" }
        }
        launchAt("settings")
        // The row title comes from the string resource, so the test follows the app's text rather
        // than a fixed string.
        val decoderTitle = app.getString(com.sysalin.livetv.R.string.audio_decoder_priority)
        // The page is ready once both the title and the current value PREFER_DEVICE are shown.
        awaitMain("essential settings") { decoderTitle in texts() && DecoderPriority.PREFER_DEVICE.label in texts() }
        // The hub's buttons are not shown in Essential mode.
        assertFalse("Profiles" in texts())

        click(decoderTitle)
        awaitMain("decoder dialog") { DecoderPriority.PREFER_APP.label in texts() }
        click(DecoderPriority.PREFER_APP.label)
        val store = component.provider44.get() as PlayerSettingsDataStore
        // A fresh EssentialSettingsViewModel over the store reads the value back, so the check
        // goes through storage and not through any UI state.
        awaitMain("stored") { runBlocking { EssentialSettingsViewModel(store).playerSettings.first().decoderPriority } == DecoderPriority.PREFER_APP }
        assertEquals(DecoderPriority.PREFER_APP, runBlocking { EssentialSettingsViewModel(store).playerSettings.first().decoderPriority })
    }
}
