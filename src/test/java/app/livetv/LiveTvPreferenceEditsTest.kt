/*
 * Edits the Live TV user preferences through the store's workContext DataStore. LibraryTabUpdate
 * is built with a number, the store and a channel key, and is applied inside edit. The results are
 * read back with data.first() and decoded with decodeList. In these tests, 0 selects a channel,
 * updating the selected, previous and recent keys. 2 toggles a pin, and applyDefaults(9, store)
 * clears the recent history.
 */
package app.livetv

import androidx.datastore.preferences.core.edit
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The channel-selection edits (LibraryTabUpdate) and resets (applyDefaults) on the graph's Live TV preferences store. */
@RunWith(RobolectricTestRunner::class)
class LiveTvPreferenceEditsTest {
    private fun store(): LiveTvUserStore =
        ((RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent).liveTvRepositoryProvider.get().userState

    @Test
    fun selectingChannels_keepsPreviousAndRecentFrontFirstWithoutDuplicates_andPinsToggle() = runBlocking {
        val store = store()
        // The selections are a, b, c, b, b. The repeated b moves to the front of recent without a
        // second copy. The last b is already selected, so it does not make b its own previous
        // channel.
        for (key in listOf("a", "b", "c", "b", "b")) store.workContext.edit { LibraryTabUpdate(0, store, key)(it) }
        store.workContext.edit { LibraryTabUpdate(2, store, "x")(it) }
        store.workContext.edit { LibraryTabUpdate(2, store, "y")(it) }
        // x is pinned, then y, then x again, which unpins x and leaves only y.
        store.workContext.edit { LibraryTabUpdate(2, store, "x")(it) }

        val prefs = store.workContext.data.first()
        assertEquals("b", prefs[LiveTvPreferenceKeys.SELECTED_CHANNEL])
        // Reselecting b keeps c as the previous channel.
        assertEquals("c", prefs[LiveTvPreferenceKeys.PREVIOUS_CHANNEL])
        assertEquals(listOf("b", "c", "a"), store.decodeList(prefs[LiveTvPreferenceKeys.RECENT_CHANNELS]))
        assertEquals(listOf("y"), store.decodeList(prefs[LiveTvPreferenceKeys.PINNED_CHANNELS]))
    }

    @Test
    fun recentListIsCappedAt30_andAResetEmptiesIt() = runBlocking {
        val store = store()
        // Thirty-five selections. The cap keeps the newest 30, from ch35 first down to ch6, and
        // drops ch1 to ch5.
        for (i in 1..35) store.workContext.edit { LibraryTabUpdate(0, store, "ch$i")(it) }
        val recent = store.decodeList(store.workContext.data.first()[LiveTvPreferenceKeys.RECENT_CHANNELS])
        assertEquals(30, recent.size)
        assertEquals("ch35", recent.first())
        assertEquals("ch6", recent.last())

        store.workContext.edit { it.applyDefaults(9, store) }
        val prefs = store.workContext.data.first()
        assertEquals(emptyList<String>(), store.decodeList(prefs[PrefKeys.RECENT]))
        // After the reset the recent times entry holds an empty JSON object rather than being
        // removed, while NAMES is removed entirely.
        assertEquals("{}", prefs[PrefKeys.RECENT_TIMES])
        assertNull(prefs[PrefKeys.NAMES])
    }
}
