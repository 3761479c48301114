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

/** The settings route is the settings hub (SettingsScreen over the first-commit SettingsSectionSpec list). */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenRouteTest {
    @Test
    fun settingsRouteListsTheSectionsAndOkOnOneOpensIt() {
        val activity = launchAt("settings")
        val titles = settingsSections().map { it.title }
        awaitMain("hub") { texts().containsAll(titles) }
        // An Inline section opens in place and its Back returns to the list.
        click("Integrations")
        awaitMain("integrations") { "Sync now" in texts() && "Playback" !in texts() }
        click("Back")
        awaitMain("list again") { texts().containsAll(titles) }
        // An External section opens its route.
        click("Playback")
        awaitMain("playback route") { activity.navController?.currentDestination?.route == "playback_settings" }
    }

    @Test
    fun switchingTheExperienceModeAsksThenStoresItAndTheRouteShowsTheOtherPage() {
        val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
        val modes = component.provider198.get() as ExperienceModeDataStore
        launchAt("settings")
        awaitMain("experience mode card") { "Switch to Essential mode" in texts() }
        click("Switch to Essential mode")
        awaitMain("confirm") { "Switch to Essential mode?" in texts() }
        click("Cancel")
        awaitMain("dismissed") { "Switch to Essential mode?" !in texts() }
        assertTrue(runBlocking { modes.modeFlow.first() } != ExperienceMode.ESSENTIAL)
        click("Switch to Essential mode")
        awaitMain("confirm again") { "Use Essential" in texts() }
        click("Use Essential")
        awaitMain("stored") { runBlocking { modes.modeFlow.first() } == ExperienceMode.ESSENTIAL }
        awaitMain("essential page") { "Profiles" !in texts() && "Switch to Advanced mode" in texts() }
        // And back: the essential page's switch stores ADVANCED and the route shows the hub again.
        click("Switch to Advanced mode")
        awaitMain("confirm advanced") { "Use Advanced" in texts() }
        click("Use Advanced")
        awaitMain("hub again") { runBlocking { modes.modeFlow.first() } == ExperienceMode.ADVANCED && "Profiles" in texts() }
    }
}
