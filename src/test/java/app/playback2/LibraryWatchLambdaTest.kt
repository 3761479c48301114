/*
 * Checks LibraryWatchLambda.resolveProgressIds against the AccountRepository from the
 * ServiceComponent, whose imdbIdMappings are assigned directly before the call.
 */
package app.playback2

import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The progress id resolution of another version's library helpers, over the graph's Trakt progress service. */
@RunWith(RobolectricTestRunner::class)
class LibraryWatchLambdaTest {
    @Test
    fun anAmbiguousImdbIdBecomesItsFirstTmdbIdAndProgressWithoutIdIsLeftOut() = runBlocking {
        val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
        val repository = component.provider74.get() as AccountRepository
        // tt1 maps to an ambiguity marker and to tmdb:11, and the result shows that tmdb:11
        // replaces it; tt2, whose only mapping is tmdb:22, keeps its IMDb id, and the progress
        // with an empty contentId is dropped.
        repository.imdbIdMappings = mapOf("tt1" to setOf("__ambiguous__", "tmdb:11"), "tt2" to setOf("tmdb:22"))
        fun progress(id: String) = WatchProgress(contentId = id, contentType = "movie", name = id, videoId = id)
        val resolved = LibraryWatchLambda(repository).resolveProgressIds(listOf(progress("tt1"), progress(""), progress("tt2")))
        assertEquals(listOf("tmdb:11", "tt2"), resolved.map { it.contentId })
    }
}
