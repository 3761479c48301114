package app.ui3

import app.livetv2.EpgProgram
import app.livetv2.LiveChannel
import app.livetv2.LiveTvSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The first-commit home live row filter (ProgramFilter mode 0) and its sorts (SortComparator 3 and 4). */
class ProgramFilterTest {
    private fun channel(key: String, number: Int) =
        LiveChannel(key, "src", "Source", key, null, null, null, "g", "Group", number, "http://127.0.0.1/$key", emptyMap(), null, null)

    @Suppress("UNCHECKED_CAST")
    private fun rows(channels: List<LiveChannel>, settings: LiveTvSettings, guide: Map<String, List<EpgProgram>>, now: Long) =
        ProgramFilter(0, now, channels to settings, guide)() as List<ChannelProgram>

    @Test
    fun nowAndNextSortsAndLimit() {
        val a = channel("a", 3)
        val b = channel("b", 1)
        val c = channel("c", 2)
        val guide = mapOf(
            // At 100 the programme ending at 100 is over (stop exclusive); the next starts at 100.
            "a" to listOf(EpgProgram(50, 100, "Old"), EpgProgram(100, 300, "A now"), EpgProgram(300, 400, "A next")),
            "b" to listOf(EpgProgram(0, 200, "B now")),
            // No programme airs now on c: its next is the first one starting after now.
            "c" to listOf(EpgProgram(150, 250, "C later")),
        )
        val byOrder = rows(listOf(a, b, c), LiveTvSettings(homeRowSort = "yours", homeRowLimit = 0), guide, 100)
        assertEquals(listOf("a", "b", "c"), byOrder.map { it.channel.key })
        assertEquals("A now", byOrder[0].current?.title)
        assertEquals("A next", byOrder[0].next?.title)
        assertNull(byOrder[2].current)
        assertEquals("C later", byOrder[2].next?.title)

        val byNumber = rows(listOf(a, b, c), LiveTvSettings(homeRowSort = "number", homeRowLimit = 0), guide, 100)
        assertEquals(listOf("b", "c", "a"), byNumber.map { it.channel.key })
        // "ending": the programme ending first leads; a channel with nothing on now goes last.
        val byEnding = rows(listOf(a, b, c), LiveTvSettings(homeRowSort = "ending", homeRowLimit = 2), guide, 100)
        assertEquals(listOf("b", "a"), byEnding.map { it.channel.key })
    }

    @Test
    fun placeholderProgrammesAreLeftOut() {
        val a = channel("a", 1)
        val b = channel("b", 2)
        val c = channel("c", 3)
        val guide = mapOf(
            "a" to listOf(EpgProgram(0, 200, "No Information")),
            "b" to listOf(EpgProgram(0, 200, "News")),
        )
        val settings = LiveTvSettings(homeRowOpensGuide = true, homeRowLimit = 0)
        // Placeholder titles and channels without a current programme are dropped.
        assertEquals(listOf("b"), rows(listOf(a, b, c), settings, guide, 100).map { it.channel.key })
        assertEquals(emptyList<ChannelProgram>(), rows(emptyList(), settings, guide, 100))
    }
}
