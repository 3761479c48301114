/*
 * Checks that each subtitle style event, applied to a settings value, returns a copy whose size
 * and vertical offset step and stop at their limits, whose outline colour also turns the outline
 * on, and whose reset restores the style defaults but keeps the language choices.
 */
package app.player

import com.sysalin.tv.data.local.SubtitleStyleSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The subtitle style panel's changes keep the subtitle settings' steps and limits. */
class SubtitleStyleEventTest {
    @Test
    fun sizeAndOffsetStepWithinTheSettingsLimits_andResetKeepsTheLanguageChoices() {
        // Starts one step short of the limits under test: size 190 rises by 10 to the top of 200,
        // and offset -19 falls to the bottom of -20.
        val start = SubtitleStyleSettings(size = 190, verticalOffset = -19, preferredLanguage = "de", stripSdh = false)
        val larger = SubtitleStyleEvent.IncreaseFontSize.applyTo(start)
        assertEquals(200, larger.size)
        assertEquals(200, SubtitleStyleEvent.IncreaseFontSize.applyTo(larger).size)
        assertEquals(50, SubtitleStyleEvent.DecreaseFontSize.applyTo(start.copy(size = 50)).size)
        val lower = SubtitleStyleEvent.DecreaseBottomOffset.applyTo(start)
        assertEquals(-20, lower.verticalOffset)
        // A second decrease at -20 stays at -20, as the second increase at 200 stays at 200.
        assertEquals(-20, SubtitleStyleEvent.DecreaseBottomOffset.applyTo(lower).verticalOffset)
        assertEquals(50, SubtitleStyleEvent.IncreaseBottomOffset.applyTo(start.copy(verticalOffset = 50)).verticalOffset)

        // An outline colour turns the outline on.
        val outlined = SubtitleStyleEvent.SetOutlineColor(0xFF00E5FF.toInt()).applyTo(start.copy(outlineEnabled = false))
        assertTrue(outlined.outlineEnabled)
        assertEquals(0xFF00E5FF.toInt(), outlined.outlineColor)

        // Bold is toggled on the already enlarged value, so the reset has both a size and a bold
        // to undo while the language and SDH choices must survive.
        val reset = SubtitleStyleEvent.ResetDefaults.applyTo(SubtitleStyleEvent.ToggleBold.applyTo(larger))
        assertEquals(SubtitleStyleSettings().size, reset.size)
        assertFalse(reset.bold)
        assertEquals("de", reset.preferredLanguage)
        assertFalse(reset.stripSdh)
    }
}
