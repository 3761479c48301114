/*
 * Checks how DebridSettingsViewModel normalises the debrid stream filters and the preparation
 * count and stores them in the component's DebridKeyStore. It also checks how the store encodes
 * and decodes the filters. Values are set through the view model and awaited in its uiState. A
 * second view model over the same store then reads them back, which shows they were persisted and
 * not only held in memory.
 */
package app.ui

import android.os.Looper
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.DebridKeyStore
import com.sysalin.tv.domain.model.DebridStreamPreferences
import com.sysalin.tv.domain.model.DebridStreamResolution
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Debrid stream filters and the instant playback preparation count, stored in the graph's debrid store. */
@RunWith(RobolectricTestRunner::class)
class DebridStreamFiltersTest {
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
    private val store = component.provider191.get() as DebridKeyStore
    private val viewModel = DebridSettingsViewModel(store)

    private fun await(what: String, done: (DebridSettingsUiState) -> Boolean): DebridSettingsUiState {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done(viewModel.uiState.value)) return viewModel.uiState.value
            Thread.sleep(20)
        }
        throw AssertionError("not reached: $what, state ${viewModel.uiState.value}")
    }

    @Test
    fun filtersAreStoredAndAnInvertedSizeRangeIsOpened() {
        val resolution = DebridStreamResolution.entries.first()
        // Out-of-range input: maxPerResolution -2 becomes 0. A max size of 4 below the min of 10
        // becomes 0, which leaves the range open above 10 rather than swapping the bounds.
        viewModel.updateStreamPreferences(
            DebridStreamPreferences(maxResults = 5, maxPerResolution = -2, sizeMinGb = 10, sizeMaxGb = 4, preferredResolutions = listOf(resolution)),
        )
        // maxResults reaching 5 marks the update as applied.
        val stored = await("filters stored") { it.streamPreferences.maxResults == 5 }.streamPreferences
        assertEquals(0, stored.maxPerResolution)
        assertEquals(10, stored.sizeMinGb)
        assertEquals(0, stored.sizeMaxGb)
        assertEquals(listOf(resolution), stored.preferredResolutions)

        // A fresh view model reads the same rules back from the store.
        val again = DebridSettingsViewModel(store)
        val end = System.currentTimeMillis() + 10_000
        while (again.uiState.value.streamPreferences != stored && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertEquals(stored, again.uiState.value.streamPreferences)
    }

    @Test
    fun prepareCountIsStoredAndNeverNegative() {
        viewModel.setPrepareStreamCount(3)
        await("count 3") { it.instantPlaybackPreparationLimit == 3 }
        viewModel.setPrepareStreamCount(-1)
        // -1 is clamped to 0.
        await("count 0") { it.instantPlaybackPreparationLimit == 0 }
    }

    @Test
    fun unreadableStoredRulesReadAsNoRules() {
        // Unparseable text and null both decode to the default DebridStreamPreferences instead of
        // throwing.
        assertEquals(DebridStreamPreferences(), DebridKeyStore.decodeStreamPreferences("{not json"))
        assertEquals(DebridStreamPreferences(), DebridKeyStore.decodeStreamPreferences(null))
        val rules = DebridStreamPreferences(maxResults = 7)
        // Encoding then decoding gives back an equal value.
        assertEquals(rules, DebridKeyStore.decodeStreamPreferences(DebridKeyStore.encodeStreamPreferences(rules)))
    }
}
