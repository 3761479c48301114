/*
 * Drives the subtitle page reached from the settings route and reads back each change from the
 * PlayerSettingsDataStore that provider44 hands out. The tests cover the bold toggle, the upper
 * bound of the size stepper, and the text colour picker. They also cover the None and System
 * default options of the language pickers, and the libass mode row that appears only once libass
 * is on.
 */
package app.settings

import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.texts
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.local.SubtitleOverlayMode
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The settings route opens the first-commit subtitle settings (SubtitleStyleSection and its
 * pickers over slot 37); each change is stored in the active profile's player settings.
 */
@RunWith(RobolectricTestRunner::class)
class SubtitleSettingsRouteTest {
    private val store = ((RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent)
        .provider44.get() as PlayerSettingsDataStore

    /**
     * Blocks on the first emission, so each call sees the settings as currently stored.
     */
    private fun stored() = runBlocking { store.playerSettings.first() }

    @Test
    fun styleChangesAreStored_andTheSizeStaysInItsRange() {
        launchAt("settings")
        awaitMain("subtitles entry") { "Subtitles" in texts() }
        click("Subtitles")
        awaitMain("subtitle rows") { "Bold" in texts() && "Text colour" in texts() }

        click("Bold")
        awaitMain("bold stored") { stored().subtitleStyle.bold }

        // From 120 in steps of 10: eight clicks reach 200, and a ninth leaves it there.
        var expected = 120
        // expected is capped with minOf: the eighth click gives 190 + 10 = 200, and the ninth
        // gives min(210, 200) = 200, which checks that the stepper stops at the top.
        repeat(9) {
            expected = minOf(expected + 10, 200)
            click("Size +")
            awaitMain("size $expected") { stored().subtitleStyle.size == expected && "$expected%" in texts() }
        }
        assertEquals(200, stored().subtitleStyle.size)

        click("Text colour")
        awaitMain("colour picker") { "#FFFFFF00" in texts() }
        click("#FFFFFF00")
        // 0xFFFFFF00 is a Long literal beyond Int range, so toInt() gives the negative Int with
        // the same 32 bits, which is what the store holds.
        awaitMain("colour stored") { stored().subtitleStyle.textColor == 0xFFFFFF00.toInt() }
        // Another swatch's label disappearing shows that the picker closed after the pick.
        awaitMain("picker closed") { "#FF00FFFF" !in texts() }
    }

    @Test
    fun theSecondaryLanguagePickersNoneOptionReadsNone() {
        launchAt("settings")
        awaitMain("subtitles entry") { "Subtitles" in texts() }
        click("Subtitles")
        awaitMain("language row") { "Secondary language" in texts() }
        click("Secondary language")
        awaitMain("picker with None") { "Abkhazian" in texts() && "None" in texts() }
        click("None")
        // Picking None clears the secondary language to null, and the row then reads Not set
        // rather than None.
        awaitMain("closed, none kept") { "Abkhazian" !in texts() && stored().subtitleStyle.secondaryPreferredLanguage == null && "Not set" in texts() }
    }

    @Test
    fun thePreferredLanguagePickersDeviceOptionReplacesNone() {
        // As a pick of None stores it.
        runBlocking { store.dataStore.edit { it[store.subtitleLanguageKey] = "none"; it[store.subtitleUseDeviceLanguageKey] = false } }
        launchAt("settings")
        awaitMain("subtitles entry") { "Subtitles" in texts() }
        click("Subtitles")
        awaitMain("language row reads None") { "Preferred language" in texts() && "None" in texts() }
        click("Preferred language")
        awaitMain("picker again") { "Abkhazian" in texts() }
        // System default turns the device-language flag on and must replace the stored none value,
        // as the check below requires.
        click("System default")
        awaitMain("device stored and shown") {
            "Abkhazian" !in texts() && stored().subtitleStyle.isPreferredLanguageSystemDefault &&
                stored().subtitleStyle.preferredLanguage != "none" && "System default" in texts()
        }
    }

    @Test
    fun libassModeRowShowsOnlyWhileLibassIsOn() {
        launchAt("settings")
        awaitMain("subtitles entry") { "Subtitles" in texts() }
        click("Subtitles")
        awaitMain("libass row") { "Use libass" in texts() }
        // Before libass is turned on, its mode row must not be shown at all.
        assertEquals(false, "libass mode" in texts())

        click("Use libass")
        awaitMain("mode row") { "libass mode" in texts() }
        click("libass mode")
        awaitMain("mode picker") { "Overlay (canvas)" in texts() }
        click("Overlay (canvas)")
        awaitMain("mode stored") { stored().libassMode == SubtitleOverlayMode.OVERLAY_CANVAS }
        // Picking a mode leaves libass enabled.
        assertEquals(true, stored().libassEnabled)
    }
}
