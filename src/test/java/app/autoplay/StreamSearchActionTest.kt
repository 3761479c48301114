/*
 * Calls searchLiveChannels and saveStreamSettings directly with hand-built state. The search test
 * checks the order of hits: name or number matches first, then channels matched only by a
 * programme within six hours. It also checks that short queries and an inactive search return
 * nothing. The settings test checks that reminder minutes are clamped and not written when
 * reminders are off.
 */
package app.autoplay

import androidx.compose.runtime.mutableStateOf
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.mutablePreferencesOf
import app.livetv2.EpgProgram
import app.livetv2.LiveChannel
import app.ui3.LiveTvUiState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The live channel search of the stream screen's search field and the reminder settings save. */
class StreamSearchActionTest {
    /**
     * The key also forms the channel's URL, so every channel gets a distinct address.
     */
    private fun channel(key: String, name: String, number: Int) =
        LiveChannel(key, "src", "Source", name, null, null, null, "g", "g", number, "http://127.0.0.1/$key", emptyMap(), null, null)

    /**
     * The same channel list fills both list slots of the UI state.
     */
    private fun state(vararg channels: LiveChannel) =
        mutableStateOf(LiveTvUiState(emptyList(), "__all__", channels.toList(), channels.toList(), true, "", emptyList(), emptyList(), "__all__"))

    @Test
    fun channelsMatchByNameOrNumberFirstThenByAProgrammeOfTheNextSixHours() = runBlocking {
        val now = 1_000_000L
        val news = channel("a", "News One", 7)
        val sport = channel("b", "Sport", 12)
        val movies = channel("c", "Movies", 3)
        // Channel a's programme runs across now, b's starts in 60 s, and c's starts at now plus
        // 21_600_001 ms, one millisecond past six hours.
        val epg = mutableStateOf(
            mapOf(
                "a" to listOf(EpgProgram(now - 10, now + 10, "Headlines")),
                "b" to listOf(EpgProgram(now + 60_000, now + 120_000, "Evening news")),
                // Starts more than six hours from now: not a hit.
                "c" to listOf(EpgProgram(now + 21_600_001L, now + 21_700_000L, "Late news")),
            )
        )
        // "news" matches a by its name and b only through "Evening news". Name matches come first,
        // so the order is a, b.
        val hits = searchLiveChannels(true, "news", state(news, sport, movies), epg, mutableStateOf(now))
        assertEquals(listOf("a", "b"), hits.map { it.channel.key })
        assertEquals("Headlines", hits[0].program?.title)
        // Channel a was matched by its name, yet its current programme is still reported, with
        // matchedProgram false.
        assertEquals(false, hits[0].matchedProgram)
        assertTrue(hits[1].matchedProgram)

        // "12" matches Sport's number and neither 7 nor 3.
        assertEquals(listOf("b"), searchLiveChannels(true, "12", state(news, sport, movies), epg, mutableStateOf(now)).map { it.channel.key })
        // One character, or search not active: no hits.
        assertTrue(searchLiveChannels(true, "n", state(news), epg, mutableStateOf(now)).isEmpty())
        assertTrue(searchLiveChannels(false, "news", state(news), epg, mutableStateOf(now)).isEmpty())
    }

    @Test
    fun reminderMinutesAreClampedAndOnlyWrittenWhenEnabled() = runBlocking {
        val prefs = mutablePreferencesOf()
        val enabled = booleanPreferencesKey("enabled")
        val before = intPreferencesKey("before")
        val after = intPreferencesKey("after")
        // Asking for 45 minutes on both stores 10 before and 30 after, so each is clamped to its
        // own upper bound.
        saveStreamSettings(prefs, enabled as Preferences.Key<Boolean?>, true, before as Preferences.Key<Int?>, 45, after as Preferences.Key<Int?>, 45)
        assertEquals(10, prefs[before])
        assertEquals(30, prefs[after])

        val off = mutablePreferencesOf()
        // With reminders off the enabled flag is still written as false, but the minutes are not
        // stored.
        saveStreamSettings(off, enabled as Preferences.Key<Boolean?>, false, before as Preferences.Key<Int?>, 5, after as Preferences.Key<Int?>, 5)
        assertEquals(false, off[enabled])
        assertNull(off[before])
    }
}
