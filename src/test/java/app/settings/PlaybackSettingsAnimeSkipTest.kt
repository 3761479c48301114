package app.settings

import android.content.Context
import android.os.Looper
import androidx.compose.foundation.ClickableElement
import androidx.compose.ui.InspectableModifier
import androidx.compose.ui.elements
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyInputElement
import androidx.compose.ui.node.UiNodes
import app.alignment.AutoSyncSettings
import app.navigation.awaitMain
import app.navigation.texts
import app.navigation.toggleIs
import app.navigation.textsOf
import app.sidebar.ServiceComponent
import com.sysalin.livetv.R
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.SettingsKeys
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.animeskip.AnimeSkipServer

/** The playback settings route turns Anime Skip on, checks and stores its client ID (first-commit AnimeSkipSection), and sets subtitle auto-sync (AutoSyncSection). */
@RunWith(RobolectricTestRunner::class)
class PlaybackSettingsAnimeSkipTest {
    private lateinit var animeSkip: AnimeSkipServer
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private val settings get() = (app.b() as ServiceComponent).provider52.get() as SettingsKeys

    @Before
    fun setUp() {
        AutoSyncSettings.reset()
        animeSkip = AnimeSkipServer().start() as AnimeSkipServer
        animeSkip.clientIds += "abc"
        app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit()
            .putString("animeskip", animeSkip.baseUrl).commit()
    }

    private var activity: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        // The activity's composition is disposed, so its buttons are not found by the next test.
        activity?.pause()?.stop()?.destroy()
        animeSkip.stop()
        // Auto-sync settings are process-wide: back to their defaults for the next test.
        AutoSyncSettings.setEnabled(app, true)
        AutoSyncSettings.setTolerance(app, 0)
        AutoSyncSettings.setThorough(app, false)
        AutoSyncSettings.reset()
    }

    private fun playbackSettings(): MainActivity {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller
        val main = controller.get()
        awaitMain("start") { main.navController?.currentDestination != null }
        main.navController!!.navigate("playback_settings")
        return main
    }

    private fun awaitMain(what: String, done: () -> Boolean) = awaitMain(what, timeoutMs = 20_000, stepMs = 20, done = done)

    /**
     * Clicks the button labelled [label]. A screen an earlier test left open in this process may
     * show the same button; every one is clicked, so the one of this test's activity is too.
     */
    private fun click(label: String) {
        val all = UiNodes.allNodes().filter { n -> n.modifier.elements.any { it is ClickableElement } && label in textsOf(n) }.toList()
        check(all.isNotEmpty()) { "no button $label in ${texts()}" }
        val least = all.minOf { textsOf(it).size }
        all.filter { textsOf(it).size == least }
            .forEach { n -> n.modifier.elements.filterIsInstance<ClickableElement>().first().performClick() }
    }

    /** Sends one key to the client ID field (the dialog's only text field; see [click]). */
    private fun key(code: Int) {
        val fields = UiNodes.allNodes().filter { n ->
            n.modifier.elements.filterIsInstance<InspectableModifier>().any { it.name == "textField" }
        }.toList()
        for (field in fields) {
            val keys = field.modifier.elements.filterIsInstance<KeyInputElement>().first { it.onEvent != null }
            keys.onEvent!!.invoke(KeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code)))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun animeSkipIsTurnedOnAndOnlyAKnownClientIdIsStored() {
        val activity = playbackSettings()
        val title = activity.getString(R.string.animeskip_title)
        awaitMain("playback settings") { toggleIs(title, false) }

        // Off by default; the screen turns it on in the store the player's skip repository reads.
        click(title)
        awaitMain("anime skip on") { toggleIs(title, true) }
        assertEquals(true, runBlocking { settings.isEnabled() })

        // The first-commit section's client ID row opens its dialog; an ID the service does not know is refused and not stored.
        val row = activity.getString(R.string.animeskip_dialog_title)
        val shown = { texts().count { it == activity.getString(R.string.animeskip_dialog_subtitle) } } // the row's, and the dialog's while open
        click(row)
        awaitMain("dialog") { shown() == 2 }
        key(android.view.KeyEvent.KEYCODE_Z)
        click("OK")
        awaitMain("refused") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.animeskip_invalid_client_id) }
        assertEquals("", runBlocking { settings.clientId() })

        key(android.view.KeyEvent.KEYCODE_DEL)
        key(android.view.KeyEvent.KEYCODE_A)
        key(android.view.KeyEvent.KEYCODE_B)
        key(android.view.KeyEvent.KEYCODE_C)
        click("OK")
        awaitMain("stored") { runBlocking { settings.clientId() } == "abc" }
        awaitMain("closed, shown") { shown() == 1 && "abc" in texts() }
    }

    @Test
    fun subtitleAutoSyncToleranceStepsThroughTheOptionsAndAutoSyncTurnsOff() {
        val activity = playbackSettings()
        val autoSync = activity.getString(R.string.autosync_setting_title)
        awaitMain("playback settings") { toggleIs(autoSync, true) }

        // The first-commit auto-sync section: its tolerance steps through the options, then auto-sync goes off.
        val tolerance = activity.getString(R.string.autosync_tolerance_title)
        awaitMain("tolerance") { tolerance in texts() && "Off" in texts() }
        click(tolerance)
        awaitMain("next tolerance") { "100 ms" in texts() }
        assertEquals(100, AutoSyncSettings.tolerance.value)

        click(autoSync)
        awaitMain("auto-sync off") { toggleIs(autoSync, false) }
        AutoSyncSettings.reset()
        assertFalse(AutoSyncSettings.isEnabled(app))
    }
}
