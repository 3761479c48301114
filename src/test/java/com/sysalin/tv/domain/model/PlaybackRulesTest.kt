/*
 * Tests on model rules: which streams need a debrid resolve, when progress counts as watched or in
 * progress, how the episode shuffle filters and remembers its picks, and how a content language is
 * derived. The random sources are seeded, so the picks can be asserted exactly.
 */
package com.sysalin.tv.domain.model

import kotlin.random.Random
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules on streams, progress, shuffle and languages that playback and the details screen rest on. */
class PlaybackRulesTest {

    @Test
    fun torrentStreamsGetTheirHashFromTheMagnetAndNeedADebridResolve() {
        // A magnet link gives no playable streamUrl; its btih value becomes the lowercase
        // effectiveInfoHash, and the stream needs a local debrid resolve.
        val magnet = Stream(url = "magnet:?xt=urn:btih:ABCDEF&dn=x")
        assertNull(magnet.streamUrl)
        assertEquals("abcdef", magnet.effectiveInfoHash)
        assertTrue(magnet.needsLocalDebridResolve())

        // A direct http URL needs no resolve, even when a hash is also set.
        assertFalse(Stream(url = "http://127.0.0.1:1/v.mp4", infoHash = "aa").needsLocalDebridResolve())
        // A clientResolve of type "debrid" marks the stream as direct debrid and supplies the file
        // index, so no local resolve is needed.
        val viaDebrid = Stream(infoHash = "aa", clientResolve = StreamClientResolve(type = "debrid", fileIdx = 3))
        assertFalse(viaDebrid.needsLocalDebridResolve())
        assertTrue(viaDebrid.isDirectDebrid())
        assertEquals(3, viaDebrid.effectiveFileIdx)
    }

    @Test
    fun progressCountsAsWatchedFromTheThresholdAndTrackedPercentWins() {
        fun progress(position: Long, percent: Float? = null) = WatchProgress(
            contentId = "tt1", contentType = "movie", name = "A", videoId = "tt1",
            position = position, duration = 1_000L, progressPercent = percent,
        )
        // 900 of 1,000 is 90%, enough to count as completed; 100 is in progress, and 0 is not
        // started.
        assertTrue(progress(900L).isCompleted())
        assertTrue(progress(100L).isInProgress())
        assertFalse(progress(0L).isInProgress())
        // The explicit progressPercent of 10 wins over the 95% that the position alone gives.
        assertFalse(progress(950L, percent = 10f).isCompleted())
    }

    @Test
    fun shuffleSkipsSpecialsUnreleasedAndWatchedAndKeepsItsPickPerSession() {
        val videos = listOf(
            Video(id = "s0e1", season = 0, episode = 1),
            Video(id = "s1e1", season = 1, episode = 1),
            Video(id = "s1e2", season = 1, episode = 2),
            Video(id = "s1e3", season = 1, episode = 3, released = "2999-01-01"),
        )
        val shuffle = EpisodeShuffle(Random(7))
        fun pick(session: String?) = shuffle.select(
            1, "tt1", videos, includeWatched = false, excluded = setOf(1 to 1),
            surface = ShuffleSurface.DETAIL, session = session,
        )
        // Season 0 is a special, s1e3 releases in 2999 and (1, 1) is excluded, so only s1e2 is
        // eligible; asking again in session "a" returns the same pick.
        assertEquals("s1e2", pick("a")?.id)
        assertEquals("s1e2", pick("a")?.id)
        // Excluding (1, 2) as well leaves nothing eligible, so select returns null.
        assertNull(
            shuffle.select(1, "tt1", videos, false, setOf(1 to 1, 1 to 2), surface = ShuffleSurface.PLAYBACK),
        )

        // When every released episode is watched, the random pick falls back to all of them.
        val meta = Meta(id = "tt1", type = ContentType.SERIES, name = "A", videos = videos.take(3))
        // The watched set names s1e1 by id and s1e2 as "1:2", so every released regular episode is
        // watched; the fallback picks among them and never picks the season 0 special.
        assertTrue(RandomEpisodePicker(meta, setOf("s1e1", "1:2"), emptyMap<String, Any?>(), Random(1))()?.id in setOf("s1e1", "s1e2"))
    }

    @Test
    fun contentLanguageComesFromTheLanguageElseTheCountry() {
        // The region suffix and the case are dropped, the three-letter "deu" maps to "de", and a
        // blank code gives null.
        assertEquals("en", normalizeLanguageCode("EN-us"))
        assertEquals("de", normalizeLanguageCode("deu"))
        assertNull(normalizeLanguageCode(" "))
        assertEquals("en", countryToLanguageCode("US, GB"))
        assertEquals("fr", countryToLanguageCode("France"))
        val meta = Meta(id = "tt1", type = ContentType.MOVIE, name = "A", language = null, country = "Japan")
        // With no language set, the country Japan supplies "ja".
        assertEquals("ja", resolveContentLanguage(meta))
    }
}
