/*
 * Drives the Live TV settings screen through its rows. It seeds the Live TV repository's user
 * state and settings store, launches the live_tv_settings route, then clicks rows by their visible
 * text. Each step waits on the on-screen texts, the stored values, or both. The steps run in one
 * fixed order on one screen, so each click needs the previous awaitMain to have shown the row it
 * targets.
 */
package app.ui

import androidx.compose.ui.InspectableModifier
import androidx.compose.ui.elements
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyInputElement
import androidx.compose.ui.node.UiNodes
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.texts
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The lists the first commit's Live TV settings rows open (ResetStateAction2 0 and 9) on the live_tv_settings route. */
@RunWith(RobolectricTestRunner::class)
class LiveTvSettingsDialogsTest {
    @Test
    fun hiddenGroupsShowsAGroupAgain_andRowShowsAndRowTitleAreStored() {
        // The repository comes from the application's graph, so the state seeded below is the
        // state the launched screen reads.
        val repo = ((RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent).liveTvRepositoryProvider.get()
        runBlocking {
            // Seeding before launchAt means the screen's first read already sees "Kids" hidden and
            // "Sports" as a custom group.
            repo.userState.update { it.copy(hiddenGroups = setOf("Kids"), customGroups = listOf("Sports")) }
            repo.store.updateSettings { it.copy(homeRowTitle = "Evening") }
        }
        launchAt("live_tv_settings")
        awaitMain("sections") { "Channels" in texts() }
        click("Channels")
        awaitMain("channels open") { "Hidden Groups" in texts() }
        click("Hidden Groups")
        awaitMain("hidden groups listed") { "Kids" in texts() }
        click("Kids")
        // The stored set must be empty and the row must be gone. Both are checked in one condition
        // because the store write and the recomposition can land at different times.
        awaitMain("group shown again") { runBlocking { repo.userState.state.first().hiddenGroups.isEmpty() } && "Kids" !in texts() }

        click("Home Screen & Sysalin")
        awaitMain("row section open") { "Row Shows" in texts() }
        click("Row Shows")
        // The Favorites label, with two spaces and a check mark, must show while the seeded custom
        // group Sports is listed with it.
        awaitMain("row sources listed") { "Favorites  \u2713" in texts() && "Sports" in texts() }
        click("Sports")
        // A custom group is stored as the row source with a "custom:" prefix, so picking Sports
        // gives "custom:Sports".
        awaitMain("row shows the group") { repo.store.settings.value.homeRowSource == "custom:Sports" && "Row Title" in texts() }
        click("Row Title")
        awaitMain("title dialog") { "Save" in texts() }
        // The title field is found by its inspector name "textField" and its first argument, which
        // is the seeded title "Evening". Its key handler then gets one key-down of S, and the
        // final wait expects that to turn the title into "Evenings".
        UiNodes.allNodes().first { n -> n.modifier.elements.filterIsInstance<InspectableModifier>().any { it.name == "textField" && it.args[0] == "Evening" } }
            .modifier.elements.filterIsInstance<KeyInputElement>().first { it.onEvent != null }
            .onEvent!!.invoke(KeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_S)))
        click("Save")
        // Save writes the edited text to the settings store, and the test reads the store directly
        // rather than the screen.
        awaitMain("row title stored") { repo.store.settings.value.homeRowTitle == "Evenings" }
    }
}
