/*
 * Runs the settings route in a launched activity and drives it by visible text. One test opens
 * sections from the hub list and returns with Back. The other switches the experience mode through
 * its confirmation dialog and reads the stored mode from ExperienceModeDataStore. The page the
 * route shows follows that stored mode, so the hub and the essential page are told apart by which
 * texts appear. Checks on the navigation controller's current route separate sections that open in
 * place from ones that navigate away.
 */
package app.ui

import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.texts
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.ExperienceModeDataStore
import com.sysalin.tv.domain.model.ExperienceMode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The settings route is the first-commit hub (SectionStateHelper.render, restarted by ScreenComposableWrapper) over the SettingsSectionSpec list. */
@RunWith(RobolectricTestRunner::class)
class SettingsHubRouteTest {
    @Test
    fun settingsRouteListsTheSectionsAndOkOnOneOpensIt() {
        val activity = launchAt("settings")
        // The expected titles come from settingsSections(), so the checks follow the section list
        // rather than fixed strings.
        val titles = settingsSections().map { it.title }
        awaitMain("hub") { texts().containsAll(titles) }
        // An Inline section opens in place and its Back returns to the list.
        click("Playback")
        // Playback opens inside the hub: its Player row shows, the Profiles entry of the list is
        // gone, and the route stays "settings".
        awaitMain("playback in the pane") { "Player" in texts() && "Profiles" !in texts() && activity.navController?.currentDestination?.route == "settings" }
        click("Back")
        awaitMain("list again") { texts().containsAll(titles) }
        // An External section runs its hub callback (NavAction 27: the trakt route).
        click("Integrations")
        // The destination is "trakt", and that screen's Sync now row is shown.
        awaitMain("trakt route") { activity.navController?.currentDestination?.route == "trakt" && "Sync now" in texts() }
        click("Back")
        // Back from the trakt route pops to settings, and the full list shows again.
        awaitMain("hub again") { activity.navController?.currentDestination?.route == "settings" && texts().containsAll(titles) }
    }

    @Test
    fun switchingTheExperienceModeAsksThenStoresItAndTheRouteShowsTheOtherPage() {
        val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
        val modes = component.provider198.get() as ExperienceModeDataStore
        launchAt("settings")
        awaitMain("experience mode card") { "Switch to Essential mode" in texts() }
        click("Switch to Essential mode")
        awaitMain("confirm") { "Switch to Essential mode?" in texts() }
        // Cancel closes the dialog and stores nothing.
        click("Cancel")
        awaitMain("dismissed") { "Switch to Essential mode?" !in texts() }
        // modeFlow.first() reads the stored mode once, and the inequality allows any starting mode
        // other than ESSENTIAL.
        assertTrue(runBlocking { modes.modeFlow.first() } != ExperienceMode.ESSENTIAL)
        click("Switch to Essential mode")
        awaitMain("confirm again") { "Use Essential" in texts() }
        click("Use Essential")
        // The store and the page are awaited separately, since the page changes only after the
        // stored mode does.
        awaitMain("stored") { runBlocking { modes.modeFlow.first() } == ExperienceMode.ESSENTIAL }
        awaitMain("essential page") { "Profiles" !in texts() && "Switch to Advanced mode" in texts() }
        // And back: the essential page's switch stores ADVANCED and the route shows the hub again.
        click("Switch to Advanced mode")
        awaitMain("confirm advanced") { "Use Advanced" in texts() }
        click("Use Advanced")
        // Profiles is a hub entry that the essential page lacks, so seeing it again shows the hub
        // is back.
        awaitMain("hub again") { runBlocking { modes.modeFlow.first() } == ExperienceMode.ADVANCED && "Profiles" in texts() }
    }
}
