package app.player

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.sysalin.tv.data.local.SubtitleStyleSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The subtitle panel's move from the option list to the style section (first-commit SubtitleStyleFocusAction). */
@RunWith(RobolectricTestRunner::class)
class SubtitleStyleFocusActionTest {
    private fun option(id: String) = SubtitleOptionRailItem(id, SubtitleOptionKind.ADDON, id, "addon", null, false)

    private class Panel(stored: String?, focused: String?) {
        val values = mutableStateOf(if (stored == null) emptyMap() else mapOf("en" to stored))
        val selectedKey = mutableStateOf("en")
        val focusedOption: MutableState<String?> = mutableStateOf(focused)
        val selected: MutableState<String?> = mutableStateOf(null)
        val focusRequest = mutableStateOf(false)
        val pending: MutableState<String?> = mutableStateOf(null)
        val section = mutableStateOf(LiveTvRepository.OPTION)
        val styleKey: MutableState<String?> = mutableStateOf(null)
        val counter = mutableStateOf(0)

        fun run(options: List<SubtitleOptionRailItem>, focusKey: String?, outline: Boolean = true, skip: Boolean = false) =
            SubtitleStyleFocusAction(
                skip, options, focusKey, values, selectedKey, focusedOption, selected, focusRequest,
                SubtitleStyleSettings(outlineEnabled = outline), mapOf("delay_set" to 0, "outline_toggle" to 1, "size" to 2),
                pending, section, styleKey, counter,
            ).invoke()
    }

    @Test
    fun keepsAnOfferedSelection_andSchedulesAValidStyleKeyOnce() {
        val options = listOf(option("a"), option("b"))
        // The stored value is kept while it is offered; a stale one falls back to the focused option, then the first.
        Panel("b", "a").apply { run(options, "size") }.let {
            assertEquals("b", it.selected.value)
            assertTrue(it.focusRequest.value)
            assertEquals("size", it.pending.value)
            assertEquals(1, it.counter.value)
        }
        Panel("gone", "a").apply { run(options, null) }.let {
            assertEquals("a", it.selected.value)
            assertEquals("delay_set", it.pending.value)
        }
        Panel("gone", "gone").apply { run(emptyList(), "unknown") }.let {
            assertEquals(null, it.selected.value)
            assertEquals("delay_set", it.pending.value)
        }
        // An outline colour while the outline is off points at the outline toggle.
        Panel(null, null).apply { run(options, "outline_color:white", outline = false) }.let {
            assertEquals("a", it.selected.value)
            assertEquals("outline_toggle", it.pending.value)
        }
        // Already pending and focused in the style section: no new request; skipStyleFocus does nothing.
        Panel(null, null).apply {
            pending.value = "size"; section.value = LiveTvRepository.STYLE; styleKey.value = "size"
            run(options, "size")
            assertEquals(0, counter.value)
            run(options, "delay_set", skip = true)
            assertEquals("size", pending.value)
        }
    }
}
