/*
 * Checks PlaybackAvailability.hasStreamsFor against hand-built addon manifests: a video counts as
 * playable only when an enabled addon declares a stream resource that covers both its type and its
 * id prefix. The addon helper fills in the name and base URL from the id, so each test sets only
 * resources, manifest types, prefixes and the enabled flag.
 */
package app.stream

import app.ondemand.ContinueWatchingRowItems
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.AddonResource
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class PlaybackAvailabilityTest {
    private fun addon(
        id: String,
        resources: List<AddonResource>,
        rawTypes: List<String> = emptyList(),
        idPrefixes: List<String> = emptyList(),
        enabled: Boolean = true,
    ) = Addon(id = id, name = id, baseUrl = "http://127.0.0.1:1/$id", resources = resources,
        rawTypes = rawTypes, idPrefixes = idPrefixes, enabled = enabled)

    /**
     * ContinueWatchingRowItems.enabled is a global flag. It is reset before each test so these
     * answers do not depend on what ran earlier.
     */
    @Before
    fun onDemandOff() {
        ContinueWatchingRowItems.enabled = false
    }

    @Test
    fun anEnabledAddonServingStreamsOfTheTypeAndIdMakesAVideoPlayable() {
        val streams = addon("s", listOf(AddonResource("stream", listOf("series"), listOf("tt"))))
        val availability = PlaybackAvailability(addons = listOf(streams), isLoaded = true)

        // tt1:1:2 starts with the resource's tt prefix, and series matches the resource's type.
        assertTrue(availability.hasStreamsFor("series", "tt1:1:2", "tt1", null))
        // Type compared without case; another type or id prefix does not match.
        assertTrue(availability.hasStreamsFor("Series", "tt1:1:2", "tt1", null))
        assertFalse(availability.hasStreamsFor("movie", "tt1", "tt1", null))
        // kitsu:5:1 does not start with tt, so the type alone is not enough.
        assertFalse(availability.hasStreamsFor("series", "kitsu:5:1", "kitsu:5", null))
    }

    @Test
    fun onlyAStreamResourceOfASwitchedOnAddonCounts() {
        val metaOnly = addon("m", listOf(AddonResource("meta", listOf("movie"))))
        val switchedOff = addon("off", listOf(AddonResource("stream", listOf("movie"))), enabled = false)
        // A stream resource naming no types or prefixes takes the manifest's.
        val manifestLimits = addon("x", listOf(AddonResource("stream")), rawTypes = listOf("movie"), idPrefixes = listOf("tmdb:"))
        // isLoaded is left at its default here; only the addons decide the answers.
        val availability = PlaybackAvailability(addons = listOf(metaOnly, switchedOff, manifestLimits))

        // tt9 has no tmdb: prefix, and the other two addons are meta-only or switched off, so no
        // addon covers it.
        assertFalse(availability.hasStreamsFor("movie", "tt9", "tt9", null))
        assertTrue(availability.hasStreamsFor("movie", "tmdb:9", "tmdb:9", null))
        assertFalse(availability.hasStreamsFor("series", "tmdb:9", "tmdb:9", null))
    }
}
