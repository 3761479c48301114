/*
 * Tests PlaybackShuffler.resolveSelection, which picks the episode to play for an EpisodeKey from
 * a list of videos, and isEnabled, which reads the per-title shuffle setting. With shuffle off,
 * the requested season and episode are looked up directly. With shuffle on, the setting and a
 * watched list are first written into the DataStores that PreferenceStore returns for id 1, the
 * same first value each key carries. The pick must then come from the episodes still eligible.
 */
package app.playback

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.PreferenceStore
import com.sysalin.tv.data.local.ShuffleStore
import com.sysalin.tv.domain.model.Video
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The player's next-episode pick with and without shuffle (graph id 47, as PlayerViewModel gets it). */
@RunWith(RobolectricTestRunner::class)
class PlaybackShufflerTest {
    private val component get() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
    private val shuffler get() = component.provider47.get() as PlaybackShuffler
    private val stores get() = component.provider66.get() as PreferenceStore

    private val videos = listOf(
        Video("tt5:0:1", season = 0, episode = 1),
        Video("tt5:1:1", season = 1, episode = 1),
        Video("tt5:1:2", season = 1, episode = 2),
        Video("tt5:1:3", season = 1, episode = 3),
        Video("tt5:1:4", season = 1, episode = 4, released = "2999-01-01"),
    )

    private fun key(season: Int?, episode: Int?) = EpisodeKey(1, "tt5", "series", season, episode)

    @Test
    fun withShuffleOffTheRequestedEpisodePlaysUnlessItIsMissingOrNotOut() = runBlocking {
        // An exact match gives matched=true with the video's id, season and episode, and shuffled
        // keeps its default.
        val meta = shuffler.resolveSelection(key(1, 2), videos, "s1")
        assertEquals(EpisodeMeta(matched = true, videoId = "tt5:1:2", season = 1, episode = 2), meta)
        // No season: the episode in any season (list order).
        assertEquals("tt5:0:1", shuffler.resolveSelection(key(null, 1), videos, "s1").videoId)
        // A missing episode, or a key without an episode, gives NONE; an episode that exists but
        // is not out gives UNAVAILABLE.
        assertEquals(EpisodeMeta.NONE, shuffler.resolveSelection(key(1, 9), videos, "s1"))
        assertEquals(EpisodeMeta.NONE, shuffler.resolveSelection(key(1, null), videos, "s1"))
        assertEquals(EpisodeMeta.UNAVAILABLE, shuffler.resolveSelection(key(1, 4), videos, "s1"))
        assertFalse(shuffler.isEnabled(key(1, 2)))
    }

    @Test
    fun withShuffleOnAWatchedEpisodeSpecialOrTheSourceIsNeverPicked() = runBlocking {
        stores.getDataStore(1, ShuffleStore.STORE_NAME).edit {
            // JSON keyed by type and id; includeWatched false makes watched episodes ineligible
            // for the shuffled pick.
            it[ShuffleStore.BY_CONTENT_KEY] = """{"series:tt5":{"enabled":true,"includeWatched":false}}"""
        }
        stores.getDataStore(1, "watched_items").edit {
            // One watched entry, S1E1, identified by content id, type, season and episode.
            it[stringPreferencesKey("watched_items")] =
                """[{"contentId":"tt5","contentType":"series","title":"Show","season":1,"episode":1}]"""
        }
        assertTrue(shuffler.isEnabled(key(1, 2)))
        // Left: S1E3 only (S0 is a special, S1E1 watched, S1E2 the source, S1E4 not out).
        repeat(5) {
            // The third argument changes on each run, yet all five runs must land on the one
            // eligible episode, marked shuffled=true.
            val meta = shuffler.resolveSelection(key(1, 2), videos, "s$it")
            assertEquals(EpisodeMeta(matched = true, videoId = "tt5:1:3", season = 1, episode = 3, shuffled = true), meta)
        }
    }
}
