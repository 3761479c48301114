/*
 * Tests the live TV guide: XMLTV guides from a playlist's x-tvg-url header and from user-added EPG
 * sources are downloaded from a stub server, matched to channels and stored. The playlist built in
 * setUp has one channel with a tvg-id, one matched only by its name and one that matches nothing.
 * Tests refresh channels, then the guide, and check programmes per channel key, recorded automatic
 * matches, channel icons, per-source statistics and rows in the EPG database. Hand assignment
 * through EpgAssignJob, a database round trip and an unreachable guide are covered too.
 */
package app.livetv

import app.livetv2.EpgAssignment
import app.livetv2.EpgProgram
import app.livetv2.EpgSource
import app.livetv2.PlaylistSource
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.iptv.IptvPanelStub

@RunWith(RobolectricTestRunner::class)
class EpgGuideTest {
    private lateinit var server: IptvPanelStub
    /**
     * The time is cut to a whole minute so that guide times, written with second precision,
     * convert back to exactly now plus the offset.
     */
    private val now = System.currentTimeMillis() / 60_000L * 60_000L
    private fun component() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
    private fun repository() = component().liveTvRepositoryProvider.get()

    /** XMLTV time of now + [hours], written in the +0100 zone. */
    private fun t(hours: Double): String =
        SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT+01:00") }
            .format(now + (hours * 3_600_000L).toLong())

    private fun programme(channel: String, from: Double, to: Double, title: String) =
        "<programme start=\"${t(from)}\" stop=\"${t(to)}\" channel=\"$channel\"><title>$title</title><desc>About $title</desc></programme>\n"

    private fun guide(channels: String, programmes: String) =
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv>\n$channels$programmes</tv>\n"

    @Before
    fun setUp() {
        server = IptvPanelStub()
        // The header points at the playlist's own guide; "UK: Channel 4 HD" has no tvg-id and can
        // only match by name, and "Nothing" matches no guide channel.
        server.files["/lists/a.m3u"] = """
            #EXTM3U x-tvg-url="${server.url("/epg/a.xml")}"
            #EXTINF:-1 tvg-id="bbc1.uk",BBC One HD
            http://127.0.0.1:9/1.ts
            #EXTINF:-1,UK: Channel 4 HD
            http://127.0.0.1:9/4.ts
            #EXTINF:-1,Nothing
            http://127.0.0.1:9/n.ts
        """.trimIndent()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun playlistGuide_matchesByTvgIdAndNormalisedName_andHonoursOverrides() = runBlocking {
        server.files["/epg/a.xml"] = guide(
            "<channel id=\"bbc1.uk\"><display-name>BBC One</display-name><icon src=\"http://logo/bbc.png\"/></channel>\n" +
                "<channel id=\"c4\"><display-name>Channel 4</display-name></channel>\n",
            programme("bbc1.uk", -30.0, -29.0, "Too old") + programme("bbc1.uk", -1.0, 1.0, "News") +
                programme("bbc1.uk", 1.0, 2.0, "Film") + programme("c4", -0.5, 0.5, "Quiz") + programme("c4", 0.5, 1.5, "Drama") +
                programme("other", 0.0, 1.0, "Unmatched")
        )
        val repo = repository()
        repo.store.update { listOf(PlaylistSource("a", "A", server.url("/lists/a.m3u"))) }
        repo.refreshChannels(true)
        // The destructuring relies on channels keeping the playlist's order.
        val (bbc, c4, nothing) = repo.channels.value.map { it.key }
        // An override gives the unmatched channel the guide's c4 schedule by hand.
        repo.userState.update { it.copy(epgOverrides = mapOf(nothing to EpgAssignment("pl_a", "c4"))) }
        repo.refreshGuide(true)

        val programs = repo.programs.value
        assertEquals(listOf("News", "Film"), programs[bbc]!!.map { it.title })
        // News starts at t(-1.0), so its start is exactly one hour before now.
        assertEquals(now - 3_600_000L, programs[bbc]!![0].startMs)
        assertEquals(listOf("Quiz", "Drama"), programs[c4]!!.map { it.title })
        assertEquals(listOf("Quiz", "Drama"), programs[nothing]!!.map { it.title })
        // The playlist's embedded guide appears as source "pl_a", and the tvg-id match is recorded
        // with the guide's channel id.
        assertEquals(EpgAssignment("pl_a", "bbc1.uk"), repo.programIds.value[bbc])
        // A channel that gets programmes only through an override has no automatic match recorded.
        assertNull(repo.programIds.value[nothing])
        assertEquals("http://logo/bbc.png", repo.guideIcons.value[bbc])
        // Only the guide channel ids that were matched are listed as used.
        assertEquals(setOf("bbc1.uk", "c4"), repo.xmltvSources.value.single().usedIds)
        assertEquals(4, repo.userState.userState.first().epgMatchCounts["a"])
        repo.epgDatabase.readableDatabase.rawQuery("SELECT COUNT(*) FROM programs", null).use {
            it.moveToFirst(); assertEquals(6, it.getInt(0))
        }
    }

    @Test
    fun assigningByHand_replacesProgrammesAndStoredRows_andAutoMatchesTheRest() = runBlocking {
        server.files["/epg/a.xml"] = guide(
            "<channel id=\"bbc1.uk\"><display-name>BBC One</display-name></channel>\n" +
                "<channel id=\"c4\"><display-name>Channel 4</display-name><icon src=\"http://logo/c4.png\"/></channel>\n",
            programme("bbc1.uk", -1.0, 1.0, "News") + programme("c4", -0.5, 0.5, "Quiz") + programme("c4", 0.5, 1.5, "Drama")
        )
        val repo = repository()
        // Nothing to match against yet: automatic matching is refused and nothing changes.
        assertEquals(false, EpgAssignJob(repo, mapOf("x" to null))())

        repo.store.update { listOf(PlaylistSource("a", "A", server.url("/lists/a.m3u"))) }
        repo.refreshChannels(true)
        repo.refreshGuide(true)
        val (bbc, c4, nothing) = repo.channels.value.map { it.key }
        // One channel is assigned by hand, one is left to automatic matching (null) and one is
        // given no guide (NONE).
        assertEquals(true, EpgAssignJob(repo, mapOf(bbc to EpgAssignment("pl_a", "c4"), c4 to null, nothing to EpgAssignment.NONE))())

        assertEquals(listOf("Quiz", "Drama"), repo.programs.value[bbc]!!.map { it.title })
        assertEquals(listOf("Quiz", "Drama"), repo.programs.value[c4]!!.map { it.title })
        assertNull(repo.programs.value[nothing])
        // Only the automatic match is recorded as one; the hand-picked one is the user's.
        assertNull(repo.programIds.value[bbc])
        assertEquals(EpgAssignment("pl_a", "c4"), repo.programIds.value[c4])
        // The stored rows for the hand-assigned channel are replaced too, ordered by start.
        repo.epgDatabase.readableDatabase.rawQuery("SELECT title FROM programs WHERE ch = ? ORDER BY start", arrayOf(bbc)).use {
            val titles = ArrayList<String>()
            while (it.moveToNext()) titles += it.getString(0)
            assertEquals(listOf("Quiz", "Drama"), titles)
        }
    }

    @Test
    fun exactIdBeatsNameFromEarlierGuide_andRealScheduleBeatsPlaceholder() = runBlocking {
        // The user's guide comes first: a name match for BBC One and a real schedule for Channel 4.
        server.files["/epg/user.xml"] = guide(
            "<channel id=\"bbc.one.fake\"><display-name>BBC One</display-name></channel>\n" +
                "<channel id=\"c4.real\"><display-name>Channel 4</display-name></channel>\n",
            programme("bbc.one.fake", 0.0, 1.0, "Name match") + programme("bbc.one.fake", 1.0, 2.0, "Name match 2") +
                programme("c4.real", 0.0, 1.0, "Real A") + programme("c4.real", 1.0, 2.0, "Real B")
        )
        // The playlist's own guide: the tvg-id match, and a placeholder for Channel 4.
        server.files["/epg/a.xml"] = guide(
            "<channel id=\"C4\"><display-name>Channel 4</display-name></channel>\n",
            programme("BBC1.UK", 0.0, 1.0, "Id match") + programme("BBC1.UK", 1.0, 2.0, "Id match 2") +
                programme("C4", 0.0, 1.0, "Channel 4") + programme("C4", 1.0, 2.0, "Channel 4")
        )
        val repo = repository()
        repo.store.updateEpgSources { listOf(EpgSource("u", "Mine", server.url("/epg/user.xml"), true, 0L, null, 0)) }
        repo.store.update { listOf(PlaylistSource("a", "A", server.url("/lists/a.m3u"))) }
        repo.refreshChannels(true)
        val (bbc, c4) = repo.channels.value.map { it.key }
        repo.refreshGuide(true)

        // The tvg-id match, compared without regard to case, wins over the earlier guide's name
        // match, and the id is kept as the guide writes it.
        assertEquals(EpgAssignment("pl_a", "BBC1.UK"), repo.programIds.value[bbc])
        assertEquals(listOf("Id match", "Id match 2"), repo.programs.value[bbc]!!.map { it.title })
        // Programmes titled only with the channel's name count as a placeholder, so Channel 4
        // takes the user guide's real schedule.
        assertEquals(EpgAssignment("u", "c4.real"), repo.programIds.value[c4])
        val source = repo.store.epgSources.first().single()
        // After the refresh the user source has an update time and its programme count.
        assertTrue(source.lastUpdatedMs > 0)
        assertEquals(1, source.programCount)
    }

    @Test
    fun storedGuide_readsBackEachProgrammesDetails() {
        val db = repository().epgDatabase
        val film = EpgProgram(now, now + 3_600_000L, "Film", "About Film", "Movie", "S1E2", "http://img/f.png", 1999, listOf("Ann", "Bob"))
        // A programme with every detail filled is stored and read back for a window starting at
        // now.
        db.storeGuide("f", mapOf("ch" to listOf(film)), emptyMap())
        assertEquals(listOf(film), db.fetchListings(now, now + 1, false)["ch"])
    }

    @Test
    fun unreachableGuide_isRecordedAndLeavesChannelsWithoutProgrammes() = runBlocking {
        val repo = repository()
        repo.store.updateEpgSources { listOf(EpgSource("u", "Gone", server.url("/epg/missing.xml"), true, 0L, null, 0)) }
        // With the embedded guide off, the missing user guide is the only source.
        repo.store.update { listOf(PlaylistSource("a", "A", server.url("/lists/a.m3u"), useEmbeddedEpg = false)) }
        repo.refreshChannels(true)
        repo.refreshGuide(true)
        // The 404 from the stub is kept as the source's last error, and no channel gets
        // programmes.
        assertTrue(repo.store.epgSources.first().single().lastError!!.contains("404"))
        assertTrue(repo.programs.value.isEmpty())
    }
}
