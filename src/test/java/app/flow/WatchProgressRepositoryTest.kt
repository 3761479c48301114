/*
 * Exercises the watch-progress repository and the watched-series state holder taken from the app's
 * service component under Robolectric. The tests save progress entries with upsert and read them
 * back per profile, per episode, as a map for continue watching, as a type-filtered flow and as a
 * newest-first list. They also check that only progress watched through counts as watched,
 * including under an IMDb id, and that watched-series state follows whichever profile was loaded
 * last. Every read takes the first value of a flow inside runBlocking.
 */
package app.flow

import app.playback2.ProgressRepositoryImpl
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WatchProgressRepositoryTest {
    /**
     * Fetched on each call, so every test reads the component of its own Robolectric application.
     */
    private fun component() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
    private fun repository() = component().watchProgressRepositoryProvider.get() as WatchProgressRepository

    /**
     * Builds an episode entry of show "tt100" with a 1,000 ms duration and the video id
     * "tt100:<season>:<episode>".
     */
    private fun episode(season: Int, episode: Int, position: Long, at: Long) = WatchProgress(
        contentId = "tt100", contentType = "series", name = "Show", videoId = "tt100:$season:$episode",
        season = season, episode = episode, position = position, duration = 1_000L, lastWatched = at,
    )

    @Test
    fun progressIsSavedAndReadBackPerProfile() = runBlocking {
        val repo = repository()
        val movie = WatchProgress("tt1", "movie", "Film", videoId = "tt1", position = 300L, duration = 1_000L, lastWatched = 10L)
        // The second argument is the profile id; this entry belongs to profile 2 only.
        repo.upsert(movie, 2, syncRemote = true)

        assertEquals(movie, repo.getProgress(2, "tt1").first())
        // Another profile does not see it.
        assertNull(repo.getProgress(3, "tt1").first())
        // A later save of the same item replaces the entry.
        val later = movie.copy(position = 600L, lastWatched = 20L)
        // Same content id and profile, so this replaces the first entry instead of adding one.
        repo.upsert(later, 2)
        assertEquals(later, repo.getProgress(2, "tt1").first())
    }

    @Test
    fun episodesAreKeptApart_andContentReadsItsLatestEpisode() = runBlocking {
        val repo = repository()
        val first = episode(1, 1, 900L, 10L)
        val second = episode(1, 2, 100L, 20L)
        // Two episodes of one show in profile 1; the second has the later lastWatched, 20 against
        // 10.
        repo.upsert(first, 1)
        repo.upsert(second, 1)

        assertEquals(first, repo.getEpisodeProgress("tt100", 1, 1, 1).first())
        assertEquals(second, repo.getEpisodeProgress("tt100", 1, 2, 1).first())
        // Season 2 episode 1 was never saved, so its flow gives null.
        assertNull(repo.getEpisodeProgress("tt100", 2, 1, 1).first())
        // Continue watching reads the most recently watched episode of the active profile (1).
        assertEquals(second, repo.getProgressMap()["tt100"])
        // "SERIES" in upper case still matches the saved type "series", and only the newest
        // episode stands for the show.
        assertEquals(mapOf("tt100" to second), repo.observeProgress("SERIES").first())
        assertTrue(repo.observeProgress("movie").first().isEmpty())
        // Every entry, newest first, for the resolver that builds continue watching.
        assertEquals(listOf(second, first), (repo as ProgressRepositoryImpl).getAll().filter { it.contentId == "tt100" })

        // Removing by content id and profile drops the show's progress, as the null read after it
        // shows.
        repo.removeProgress("tt100", 1)
        assertNull(repo.getProgress(1, "tt100").first())
    }

    @Test
    fun onlyProgressWatchedThroughCountsAsWatched_alsoUnderTheImdbId() = runBlocking {
        val repo = repository()
        // Half watched (500 of 1,000) against nearly complete (950 of 1,000), both in profile 1.
        repo.upsert(WatchProgress("tt7", "movie", "Half", videoId = "tt7", position = 500L, duration = 1_000L), 1)
        repo.upsert(WatchProgress("tt8", "movie", "Done", videoId = "tt8", position = 950L, duration = 1_000L), 1)
        assertFalse(repo.observeWatched("tt7", null).first())
        assertTrue(repo.observeWatched("tt8", null).first())
        // A title listed under another id is watched when its IMDb id is.
        assertTrue(repo.observeWatched("tmdb:8", "tt8").first())
        // Another profile's progress does not count for the active one (1).
        repo.upsert(WatchProgress("tt9", "movie", "Other", videoId = "tt9", position = 1_000L, duration = 1_000L), 2)
        // tt9 is fully watched but saved under profile 2, so it does not count in profile 1.
        assertFalse(repo.observeWatched("tt9", null).first())
    }

    @Test
    fun watchedSeriesAreStoredForTheLoadedProfile() = runBlocking {
        val holder = component().watchedSeriesStateHolderProvider.get() as WatchedSeriesStateHolder
        // The holder keeps one profile's state at a time; updates go to the profile loaded last.
        holder.loadForProfile(4)
        // Passes the current keys as the previous set, "tt100" as the new set and its stored
        // progress value, 1234.
        holder.updateWatchedSeries(holder.watchedKeysFlow.value, setOf("tt100"), mapOf("tt100" to 1234L))
        assertTrue(holder.isWatchedSeries("tt100"))

        holder.loadForProfile(5)
        assertFalse(holder.isWatchedSeries("tt100"))
        // Reloading profile 4 brings back both the keys and the progress map, so they were
        // persisted, not just kept in memory.
        holder.loadForProfile(4)
        assertEquals(setOf("tt100"), holder.watchedKeysFlow.value)
        assertEquals(mapOf("tt100" to 1234L), holder.watchedProgress)
    }
}
