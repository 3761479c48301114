/*
 * Sets ComposeScreenLambda's content directly on a started MainActivity. It passes remembered
 * states for the import status, the imported flag, the live TV settings, the sources, the user
 * state and a hidden value, along with a LibraryViewModel and an expanded-set state that the test
 * keeps outside composition. It then reads the rendered texts to check the summary, clicks the
 * section header, and checks both the content that appears and the expanded set.
 */
package app.player

import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.livetv2.LiveTvSettings
import app.livetv2.LiveUserState
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.texts
import app.ondemand.OnDemandStatus
import app.ui3.LibraryViewModel
import com.sysalin.tv.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The On Demand section (ComposeScreenLambda body 4, LazyContentLambda's "on_demand" item): its summary follows the
 * import state and the side-menu switch, and OK on it adds "on_demand" to the expanded set and shows its content.
 */
@RunWith(RobolectricTestRunner::class)
class ComposeScreenLambdaOnDemandTest {
    @Test
    fun theSectionSummarisesTheImport_andOpensOnOk() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val vm = LibraryViewModel(RuntimeEnvironment.getApplication())
        // Kept outside setContent so the test can read what the section writes into it after the
        // click; it starts as an empty set.
        val expanded = mutableStateOf<Any?>(setOf<String>())
        activity.setContent {
            val importState = remember { mutableStateOf<Any?>(OnDemandStatus(false, null)) }
            // Together with the import status above, imported being true gives the "Movies &
            // series imported" part of the summary.
            val imported = remember { mutableStateOf<Any?>(true) }
            // onDemandInSidebar = true adds the "in the side menu" part of the summary.
            val settings = remember { mutableStateOf<Any?>(LiveTvSettings(onDemandInSidebar = true)) }
            val sources = remember { mutableStateOf<Any?>(emptyList<Any>()) }
            val userState = remember { mutableStateOf<Any?>(LiveUserState()) }
            val hidden = remember { mutableStateOf<Any?>(null) }
            ComposeScreenLambda(importState, imported, settings, expanded, vm, sources, userState, hidden, 4)
                .invoke(null, currentComposer, 0)
        }
        awaitMain("section") { "On Demand" in texts() && "Movies & series imported \u00b7 in the side menu" in texts() }
        click("On Demand")
        awaitMain("section open") { "Update Movies & Series Now" in texts() }
        // The click replaced the empty set with one that holds only on_demand.
        assertEquals(setOf("on_demand"), expanded.value)
    }
}
