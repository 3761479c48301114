package app.playback

import android.app.Activity
import android.view.Display
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDisplayManager

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
class DisplayModeMatchingTest {
    private lateinit var activity: Activity

    private fun mode(id: Int, width: Int, height: Int, rate: Float) = Display.Mode(id, width, height, rate)

    @Before
    fun setUp() {
        DisplayModes.originalModeId = null
        ShadowDisplayManager.setSupportedModes(
            Display.DEFAULT_DISPLAY,
            mode(0, 1920, 1080, 60f),
            mode(2, 1920, 1080, 50f),
            mode(3, 1920, 1080, 23.976f),
            mode(4, 3840, 2160, 23.976f),
            mode(5, 3840, 2160, 60f),
        )
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun choose(fps: Float, width: Int? = null, height: Int? = null, constrain: Boolean = false) =
        runBlocking { ChooseDisplayModeLambda(activity, fps, width, height, constrain).invoke() }

    @Test
    fun filmSwitchesToMatchingRefreshRateAndResetRestoresTheOriginal() {
        val current = activity.window.decorView.display.mode.modeId
        val result = choose(23.976f)
        assertNotNull(result)
        assertEquals(3, result!!.first?.modeId)
        assertEquals(3, activity.window.attributes.preferredDisplayModeId)
        assertEquals(current, DisplayModes.originalModeId)

        DisplayModes.resetMode(activity)
        assertEquals(current, activity.window.attributes.preferredDisplayModeId)
        assertNull(DisplayModes.originalModeId)
    }

    @Test
    fun rateWithoutExactModeTakesLowestMultipleAndMatchingRateStays() {
        // 25 fps has no 25 Hz mode: 50 Hz plays it without judder.
        assertEquals(2, choose(25f)!!.first?.modeId)
        // 60 fps on the 60 Hz mode needs no switch.
        val stay = choose(60f)!!
        assertNull(stay.first)
        assertEquals(0, stay.second?.mode?.modeId)
    }

    @Test
    fun constrainedRequestPicksModeLargeEnoughForTheVideo() {
        assertEquals(4, choose(23.976f, 3840, 2160, constrain = true)!!.first?.modeId)
        // A request larger than any mode keeps only the highest refresh rate modes: 30 fps plays
        // at twice the rate on the current 60 Hz mode, so nothing switches.
        val oversized = choose(30f, 7680, 4320, constrain = true)!!
        assertNull(oversized.first)
        assertEquals(0, oversized.second?.mode?.modeId)
    }

    @Test
    fun selectionRules() {
        val current = ModeInfo(1, 1920, 1080, 60f)
        val modes = listOf(current, ModeInfo(2, 1920, 1080, 50f), ModeInfo(3, 1920, 1080, 24f))
        // 23.976 fps is within the tolerance of a 24 Hz mode only after normalising.
        assertEquals(23.976f, DisplayModes.normalizeFrameRate(23.9761f), 0.0001f)
        assertEquals(3, DisplayModes.findModeAtRate(modes, 24f)?.modeId)
        // No multiple of 17 fps: the current mode is kept.
        assertEquals(1, DisplayModes.pickMode(current, modes, 17f)?.modeId)
        // Without the current mode in the list, the highest refresh rate is taken.
        assertEquals(2, DisplayModes.pickMode(current, modes.drop(1).take(1) + ModeInfo(9, 1280, 720, 30f), 17f)?.modeId)
        assertNull(DisplayModes.pickMode(current, emptyList(), 24f))
        assertEquals(1920 to 1080, DisplayModes.fitSize(1080, 1920))
    }
}
