/*
 * Tests LiveRowViewModel.entriesFor and the settings repository's mapping of the home-row settings
 * into a LiveRowConfig. entriesFor picks and orders the live row's channels from user state, a
 * guide programme map and a config, and the first test calls it directly with three fixed
 * channels. The programmes are placed around a minute-aligned now, so the current and next
 * programme and the progress value are exact. The second test reaches the SettingsRepository
 * through the application's service component and reads liveRowConfig after one update.
 */
package app.ui3

import app.livetv2.EpgProgram
import app.livetv2.LiveChannel
import app.livetv2.LiveRowConfig
import app.livetv2.LiveUserState
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LiveRowViewModelTest {
    /**
     * Current time rounded down to a whole minute; for example, 125_000 ms becomes 120_000.
     * Programme bounds of now ± 60_000 therefore fall on minute marks.
     */
    private val now = System.currentTimeMillis() / 60_000L * 60_000L

    /**
     * Only the key, name and number vary. Every channel shares the same account and group fields
     * and a stream URL built from its key.
     */
    private fun channel(key: String, name: String, number: Int) =
        LiveChannel(key, "a", "A", name, null, null, null, "g", "G", number, "http://127.0.0.1:9/$key", emptyMap(), null, null)

    /**
     * The key order (a, b, c), number order (b=1, c=2, a=3) and name order ("alpha", "Beta",
     * "Gamma") all differ. Each source or sort rule therefore yields its own sequence, and the
     * lower-case "alpha" still sorts first by name.
     */
    private val a = channel("a", "Beta", 3)
    private val b = channel("b", "alpha", 1)
    private val c = channel("c", "Gamma", 2)
    /**
     * Channel c has no programmes. The default config drops it (compare the assertions on 165 and
     * 166), so c is the placeholder case.
     */
    private val programs = mapOf(
        "a" to listOf(EpgProgram(now - 60_000, now + 60_000, "A now")),
        "b" to listOf(EpgProgram(now - 60_000, now + 60_000, "B now"), EpgProgram(now + 120_000, now + 180_000, "B later")),
    )

    private fun names(state: LiveUserState, config: LiveRowConfig) =
        LiveRowViewModel.entriesFor(listOf(a, b, c), state, programs, config, now).map { it.channel.name }

    @Test
    fun rowRules_sourceSortLimitPlaceholdersAndHidden() {
        // Favourites are listed in the order c, a, b, plus a key with no channel. The results hold
        // three names, so the unknown key adds nothing.
        val state = LiveUserState(favorites = listOf("c", "a", "b", "missing"), recent = listOf("b"))
        val all = LiveRowConfig(hidePlaceholders = false)
        // With placeholders kept, the favourites order is preserved: c, a, b gives Gamma, Beta,
        // alpha.
        assertEquals(listOf("Gamma", "Beta", "alpha"), names(state, all))
        assertEquals(listOf("Beta", "alpha"), names(state, LiveRowConfig()))
        assertEquals(listOf("alpha"), names(state, all.copy(source = "recent")))
        // Source "all" follows the order of the channel list passed in (a, b, c), not the
        // favourites.
        assertEquals(listOf("Beta", "alpha", "Gamma"), names(state, all.copy(source = "all")))
        // Sorting by number gives b=1, c=2, a=3.
        assertEquals(listOf("alpha", "Gamma", "Beta"), names(state, all.copy(sort = "number")))
        assertEquals(listOf("alpha", "Beta", "Gamma"), names(state, all.copy(sort = "name")))
        // The limit cuts the favourites order after two entries, so "alpha" is dropped.
        assertEquals(listOf("Gamma", "Beta"), names(state, all.copy(limit = 2)))
        assertEquals(emptyList<String>(), names(state, all.copy(enabled = false)))
        assertEquals(listOf("Beta", "alpha"), names(state.copy(hiddenChannels = setOf("c")), all))
        // User renames and renumbers apply to the shown channel.
        val renamed = LiveRowViewModel.entriesFor(listOf(b), state.copy(channelNames = mapOf("b" to "Mine"), channelNumbers = mapOf("b" to 9)),
            programs, all, now).single().channel
        assertEquals("Mine" to 9, renamed.name to renamed.number)
        // Next is the first programme after the current one ends; the bar shows the share of the current one gone.
        val entry = LiveRowViewModel.entriesFor(listOf(b), state, programs, all, now).single()
        assertEquals("B later", entry.next!!.title)
        // "B now" runs from now-60_000 to now+60_000, which is 120_000 ms, and 60_000 ms of it has
        // passed at now. Progress is therefore 0.5.
        assertEquals(0.5f, entry.current!!.progress(now), 0.01f)
    }

    @Test
    fun config_followsTheHomeRowSettings() = runBlocking {
        val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
        val settings = component.provider26.get() as app.livetv.SettingsRepository
        settings.update { it.copy(homeRowEnabled = false, homeRowHiddenProfiles = setOf("3", "x"), homeRowSource = "all", homeRowLimit = 5) }
        // The profile strings map to integer screens: "3" becomes 3, and "x" has no number and is
        // absent from hiddenScreens. Fields not set in the update must equal LiveRowConfig's
        // defaults for the equality to hold.
        assertEquals(LiveRowConfig(enabled = false, hiddenScreens = setOf(3), source = "all", limit = 5), settings.liveRowConfig.first())
    }
}
