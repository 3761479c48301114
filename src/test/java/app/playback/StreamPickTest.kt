/*
 * Tests pickBestStream, which chooses one stream to autoplay from a list, and filterByAddons. pick
 * fixes the inputs to plain defaults so that each assertion changes only one of them. Those
 * defaults are: no HDR or DV preference, no priority, direct URLs preferred, cached torrents
 * required, and addons A and B installed. url builds a stream that plays by URL and has an
 * optional videoSize hint. torrent builds an infoHash stream with an optional debrid cache state.
 * Resolution and HDR markers appear only in the titles.
 */
package app.playback

import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.DebridStreamSortMode
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamBehaviorHints
import com.sysalin.tv.domain.model.StreamClientResolve
import com.sysalin.tv.domain.model.StreamDebridCacheState
import com.sysalin.tv.domain.model.StreamDebridCacheStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class StreamPickTest {
    private fun url(title: String, addon: String = "A", size: Long? = null) = Stream(
        title = title, url = "http://127.0.0.1:1/$title.mkv", addonName = addon,
        behaviorHints = size?.let { StreamBehaviorHints(videoSize = it) },
    )

    private fun torrent(title: String, state: StreamDebridCacheState?, addon: String = "A") = Stream(
        title = title, infoHash = "hash-$title", addonName = addon,
        debridCacheStatus = state?.let { StreamDebridCacheStatus("torbox", "TorBox", it) },
    )

    private fun pick(
        streams: List<Stream>,
        sortMode: DebridStreamSortMode = DebridStreamSortMode.DEFAULT,
        addons: Set<String> = setOf("A", "B"),
        preferHdr: Boolean = false,
        preferDolbyVision: Boolean = false,
        avoidDv: Boolean = false,
        priority: String = "",
        preferDirectUrl: Boolean = true,
        requireCached: Boolean = true,
    ) = pickBestStream(
        streams = streams, preferHdr = preferHdr, preferDolbyVision = preferDolbyVision, sortMode = sortMode,
        installedAddonNames = addons, avoidDv = avoidDv, preferKinoCheckTrailer = false,
        autoplayPriority = priority, preferDirectUrl = preferDirectUrl, requireCachedTorrentAutoplay = requireCached,
    )

    @Test
    fun torrentsTakePartOnlyOnceCachedAndDirectUrlsComeFirst() {
        val unchecked = torrent("1080p one", StreamDebridCacheState.CHECKING)
        val cached = torrent("1080p two", StreamDebridCacheState.CACHED)
        val direct = Stream(title = "720p debrid", addonName = "A", clientResolve = StreamClientResolve(type = "debrid"))
        // While cached torrents are required, a torrent still CHECKING is dropped, so with nothing
        // else in the list the pick is null.
        assertNull(pick(listOf(unchecked)))
        assertEquals(unchecked, pick(listOf(unchecked), requireCached = false))
        assertEquals(cached, pick(listOf(unchecked, cached)))
        // A stream that plays as it is beats one a debrid service must still serve.
        val plain = url("480p")
        // plain wins although it comes last and has the lowest resolution, because it needs
        // neither a cached torrent nor client-side resolving.
        assertEquals(plain, pick(listOf(cached, direct, plain)))
        // Without the direct-url preference, the order they came in decides among ready streams.
        assertEquals(cached, pick(listOf(cached, direct, plain), preferDirectUrl = false))
        // External links can't be autoplayed.
        assertNull(pick(listOf(Stream(title = "web", externalUrl = "https://example.invalid", addonName = "A"))))
    }

    @Test
    fun sortModeDecidesBetweenQualityAndSize() {
        val small4k = url("2160p", size = 1_000)
        val big1080 = url("1080p", size = 9_000)
        val mid720 = url("720p", size = 5_000)
        val streams = listOf(mid720, small4k, big1080)
        // In DEFAULT mode the list order decides, so mid720, listed first, beats higher quality
        // and larger size.
        assertEquals(mid720, pick(streams))
        assertEquals(small4k, pick(streams, DebridStreamSortMode.QUALITY_DESC))
        assertEquals(big1080, pick(streams, DebridStreamSortMode.SIZE_DESC))
        // SIZE_ASC takes the smallest file, 1_000, which here is the 2160p one.
        assertEquals(small4k, pick(streams, DebridStreamSortMode.SIZE_ASC))
    }

    @Test
    fun dolbyVisionAndHdrPreferences() {
        val sdr = url("1080p WEB")
        val hdr = url("1080p HDR10")
        val dv = url("1080p DV HDR")
        val streams = listOf(sdr, dv, hdr)
        // With no preference, list order picks sdr, which comes first.
        assertEquals(sdr, pick(streams))
        assertEquals(dv, pick(streams, preferHdr = true))
        // avoidDv removes dv, leaving hdr as the HDR pick.
        assertEquals(hdr, pick(streams, preferHdr = true, avoidDv = true))
        assertEquals(dv, pick(streams, preferDolbyVision = true))
        // avoidDv also passes over a DV stream that is listed ahead of sdr.
        assertEquals(sdr, pick(listOf(dv, sdr), avoidDv = true))
    }

    @Test
    fun addonOrderAndPriorityPattern() {
        val fromA = url("720p", addon = "A")
        val fromB = url("1080p", addon = "B")
        val fromGone = url("2160p", addon = "Gone")
        // The addon listed first wins; an addon not installed takes no part.
        assertEquals(fromB, pick(listOf(fromGone, fromA, fromB), addons = linkedSetOf("B", "A")))
        // With the default addons A and B, fromGone's 2160p still takes no part, so QUALITY_DESC
        // picks the 1080p from B.
        assertEquals(fromB, pick(listOf(fromGone, fromA, fromB), DebridStreamSortMode.QUALITY_DESC))
        // Only streams matching the priority take part; none matching picks nothing yet.
        assertEquals(fromB, pick(listOf(fromA, fromB), priority = "1080p|2160p"))
        assertNull(pick(listOf(fromA, fromB), priority = "remux"))
        // Text that is no valid pattern is matched as it is.
        assertNull(pick(listOf(fromA), priority = "720p("))
    }

    @Test
    fun filterByAddonsKeepsAndOrdersTheListedAddons() {
        val a = AddonStreams("A", streams = listOf(url("a")))
        val b = AddonStreams("B", streams = listOf(url("b", addon = "B")))
        val c = AddonStreams("C")
        // The result follows the listed order, and C, which is not listed, is dropped; an empty
        // list leaves the input as it was.
        assertEquals(listOf(b, a), filterByAddons(listOf(a, b, c), listOf("B", "A")))
        assertEquals(listOf(a, b, c), filterByAddons(listOf(a, b, c), emptyList()))
    }
}
