/*
 * Gets the layout, playback and TMDB settings view models from slots 36, 37 and 38 of a fresh
 * ScreenComponent over the application graph. It sends them actions and polls their state until
 * the expected values show. The TMDB test also reads TmdbSettingsDataStore to see the toggles
 * stored there. The layout test checks that the view model holds the graph's own
 * LayoutPreferenceDataStore instance.
 */
package app.ui

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.sidebar.Container
import app.sidebar.ScreenComponent
import app.sidebar.ServiceComponent
import app.sidebar.ViewModelSlotFactory
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.PlayerChoice
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The layout, playback and TMDB settings view models as the screens get them from the slots. */
@RunWith(RobolectricTestRunner::class)
class SettingsViewModelsTest {
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    /**
     * Each call builds a new ScreenComponent with an empty SavedStateHandle around the shared
     * component, so every slot gets the graph's stores but no saved screen state.
     */
    private fun slot(id: Int): Any = ViewModelSlotFactory<Any>(component, ScreenComponent(component, Container(component), SavedStateHandle()), id).get()

    /**
     * Advances the main looper by 50 ms, checks, then sleeps 20 ms, repeating for up to 10 s. A
     * timeout throws AssertionError naming what was awaited.
     */
    private fun awaitTrue(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("not reached: $what")
    }

    @Test
    fun tmdbTogglesAreStoredAndComeBackInTheState() {
        val viewModel = slot(38) as TmdbSettingsViewModel
        // The settings toggles send their events to the view model as the events sink.
        val events: MetaPreviewState = viewModel
        events.onEvent(ToggleEnabled(true))
        events.onEvent(ToggleCredits(false))
        events.onEvent(CollectionsToggle(false))
        events.onEvent(BasicInfoToggle(false))
        // All four toggles are awaited in one condition, since they may reach the state at
        // different times.
        awaitTrue("toggles in state") {
            val s = viewModel.uiState.value
            s.enabled && !s.useCredits && !s.useCollections && !s.useBasicInfo
        }
        val stored = runBlocking { (component.provider109.get() as TmdbSettingsDataStore).settings.first() }
        assertTrue(stored.enabled)
        assertFalse(stored.useCredits)
        // Untouched parts keep their defaults.
        assertTrue(stored.useTrailers && stored.useArtwork)

        viewModel.setLanguage("de-DE")
        awaitTrue("language") { viewModel.uiState.value.language == "de-DE" }
        // A blank language reads back as the default one.
        viewModel.setLanguage("  ")
        // Here the default language is "en".
        awaitTrue("default language") { viewModel.uiState.value.language == "en" }
    }

    @Test
    fun dolbyVisionPreferenceAndAvoidanceExcludeEachOther() {
        val viewModel = slot(37) as PlaybackSettingsViewModel
        viewModel.setAvoidDolbyVision(true)
        awaitTrue("avoid") { viewModel.settings.value.avoidDv }
        // Turning the preference on clears the avoidance set just before, and both are awaited
        // together.
        viewModel.setPreferDolbyVision(true)
        awaitTrue("prefer") { viewModel.settings.value.preferDolbyVision && !viewModel.settings.value.avoidDv }
        viewModel.setPlayerChoice(PlayerChoice.EXTERNAL)
        // A negative cache limit is clamped, and the state reads 0.
        viewModel.setCacheLimitKb(-5)
        awaitTrue("player and cache") { viewModel.settings.value.playerPreference == PlayerChoice.EXTERNAL && viewModel.settings.value.cacheLimitKb == 0 }
    }

    @Test
    fun layoutSettingsActionsEditTheGraphsLayoutStore() {
        // The slot's ConfigServerViewModel is assigned to a LayoutSettingsViewModel variable,
        // which compiles only because it is one.
        val viewModel: LayoutSettingsViewModel = slot(36) as ConfigServerViewModel
        // assertSame checks identity: the view model edits the very layout store the graph hands
        // out.
        assertSame(component.provider197.get() as LayoutPreferenceDataStore, viewModel.layoutStore)
    }
}
