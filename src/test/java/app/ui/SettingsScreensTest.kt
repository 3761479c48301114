/*
 * Covers the about route and EssentialSettingsViewModel. The about test records a crash through
 * CrashReporter before clicking Crash report. It then takes the next started activity from
 * Robolectric's shadow and checks that the intent carries that report. The essential settings
 * tests build the view model directly over the graph's PlayerSettingsDataStore and read its
 * playerSettings flow after the setters, at points also comparing against what the store itself
 * reads.
 */
package app.ui

import app.crash.CrashReporter
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.texts
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.local.SubtitleStyleSettings
import com.sysalin.tv.livetv.crash.CrashReportActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import update.AppVersion

/** The first-commit about screen on the about route, and the essential settings page's stored choices. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    private val app = RuntimeEnvironment.getApplication() as SysalinApplication

    @Test
    fun theAboutRouteShowsTheVersionAndOpensTheCrashReport() {
        val activity = launchAt("about")
        awaitMain("about screen") { "Check for updates" in texts() && "Crash report" in texts() }
        assertTrue(AppVersion.CURRENT in texts())
        // Recording the crash before the click gives the report a text that can be found in the
        // intent extra.
        CrashReporter.record(app, Thread.currentThread(), IllegalStateException("boom in settings about"))
        click("Crash report")
        // Under Robolectric, started activities are recorded rather than run, and
        // nextStartedActivity returns the intent the click sent.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CrashReportActivity::class.java.name, started.component!!.className)
        assertTrue(started.getStringExtra(CrashReportActivity.EXTRA_REPORT)!!.contains("boom in settings about"))
        // System back leaves the about route through the screen's back handler.
        activity.onBackPressedDispatcher.onBackPressed()
        // Only leaving the about route is checked, not which route comes next.
        awaitMain("back from about") { activity.navController?.currentDestination?.route != "about" }
    }

    @Test
    fun essentialSettingsKeepTheLanguageWhenFollowingTheDeviceAndResetToDefaults() = runBlocking {
        val store = (app.b() as ServiceComponent).provider44.get() as PlayerSettingsDataStore
        // The view model is built directly over the store, not taken from a screen slot.
        val viewModel = EssentialSettingsViewModel(store)
        // Nothing stored: the page reads the language the player's store reads (the device's).
        val style = store.playerSettings.first().subtitleStyle
        // The subtitle language setting pairs the store's preferred language with its
        // system-default flag.
        assertEquals(SubtitleLanguageSetting(style.preferredLanguage, style.isPreferredLanguageSystemDefault), viewModel.playerSettings.first().subtitleLanguage)
        assertTrue(style.isPreferredLanguageSystemDefault)

        // Four setters run before a single read of playerSettings, and the asserts below expect
        // that read to show all four.
        viewModel.setSubtitleLanguage("fr")
        viewModel.setSubtitleLanguage("device")
        viewModel.setAudioLanguage("original")
        viewModel.setDecoderPriority(DecoderPriority.PREFER_APP)
        var settings = viewModel.playerSettings.first()
        // "device" keeps the chosen language for when the device language is turned off again.
        assertEquals(SubtitleLanguageSetting("fr", true), settings.subtitleLanguage)
        assertEquals("original", settings.preferredAudioLanguage)
        // The audio choice is checked in the store as well as in the view model's flow.
        assertEquals("original", store.playerSettings.first().preferredAudioLanguage)
        assertEquals(DecoderPriority.PREFER_APP, settings.decoderPriority)

        viewModel.setSubtitleLanguage(null)
        // null means no subtitles: the language becomes "none" and the device flag is cleared.
        assertEquals(SubtitleLanguageSetting("none", false), viewModel.playerSettings.first().subtitleLanguage)

        viewModel.resetToDefaults()
        // The reset is awaited through uiState turning false. After that, the audio language is
        // back to null and the decoder priority is back to PREFER_DEVICE.
        awaitMain("reset") { !viewModel.uiState.value }
        settings = viewModel.playerSettings.first()
        assertEquals(null, settings.preferredAudioLanguage)
        assertEquals(DecoderPriority.PREFER_DEVICE, settings.decoderPriority)
    }

    @Test
    fun essentialSettingsFollowTheDeviceAfterNone() = runBlocking {
        val viewModel = EssentialSettingsViewModel((app.b() as ServiceComponent).provider44.get() as PlayerSettingsDataStore)
        viewModel.setSubtitleLanguage(null)
        viewModel.setSubtitleLanguage("device")
        // After "none" there is no earlier language to keep, so "device" falls back to the
        // language of a default SubtitleStyleSettings, with the flag set.
        assertEquals(SubtitleLanguageSetting(SubtitleStyleSettings().preferredLanguage, true), viewModel.playerSettings.first().subtitleLanguage)
    }
}
