/*
 * Checks the next-episode state types directly: which of AutoPlayState and StillWatchingState
 * count as playable, and how withNextEpisode swaps in a different episode while keeping the rest
 * of the state.
 */
package app.player

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class NextEpisodeStateTest {
    /**
     * Builds aired episode n of season 1 with the id tt1:1:n; only the number varies, so two calls
     * with the same n give equal values.
     */
    private fun episode(n: Int) = NextEpisodeInfo(
        videoId = "tt1:1:$n", season = 1, episode = n, title = "Episode $n", thumbnail = null,
        overview = null, released = null, hasAired = true, unairedMessage = null,
    )

    @Test
    fun upNextIsPlayableOnlyWhileSearchingOrCountingDown() {
        // An AutoPlayState with neither searching nor a countdown set is not playable.
        assertFalse(AutoPlayState(episode(2)).isPlayable)
        assertTrue(AutoPlayState(episode(2), searching = true).isPlayable)
        // A countdown of 0 still counts, so what matters is that a countdown is set, not its
        // value.
        assertTrue(AutoPlayState(episode(2), countdownSec = 0).isPlayable)
        assertTrue(StillWatchingState(episode(2)).isPlayable)
    }

    @Test
    fun aNewEpisodeKeepsTheVariantAndTheSameEpisodeKeepsTheInstance() {
        val countdown: NextEpisodeState = AutoPlayState(episode(2), sourceName = "Addon", countdownSec = 5)
        // Passing the same episode returns the very same instance, not just an equal copy.
        assertSame(countdown, countdown.withNextEpisode(episode(2)))
        val moved = countdown.withNextEpisode(episode(3))
        // Only the episode changes; sourceName and countdownSec carry over unchanged.
        assertEquals(AutoPlayState(episode(3), sourceName = "Addon", countdownSec = 5), moved)
        val prompt: NextEpisodeState = StillWatchingState(episode(2))
        assertEquals(StillWatchingState(episode(3)), prompt.withNextEpisode(episode(3)))
    }
}
