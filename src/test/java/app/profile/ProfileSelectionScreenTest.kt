/*
 * Launches `MainActivity` while more than one profile is stored and checks the start-up selection
 * screen. It covers four cases: a chosen tile becomes the active profile, and a long press leads
 * through an options dialog and a confirmation to deletion. A PIN profile's tile also admits only
 * its right PIN, and a start intent with content extras opens the stream route only after that
 * PIN. Tests needing a PIN start their own `BackendServer` and stop it in `finally`.
 * `parentsWithPin` signs in and sets the PIN through a separate `AvatarSource` before any activity
 * starts. Dialog buttons are found by structure, since icon buttons carry no text.
 */
package app.profile

import android.os.Looper
import androidx.compose.foundation.ClickableElement
import androidx.compose.ui.InspectableModifier
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyInputElement
import androidx.compose.ui.elements
import androidx.compose.ui.node.UiNodes
import androidx.datastore.preferences.core.edit
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.texts
import app.navigation.textsOf
import app.progress.ProfileManager
import app.progress.readyProfileManager
import app.sidebar.ServiceComponent
import app.sync.CloudSyncClient
import auth.AuthManager
import com.sysalin.tv.data.local.ChannelOrderStore
import com.sysalin.tv.domain.model.ServerConfiguration
import discovery.ServerSettings
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.BackendServer

/** The first-commit profile selection screen, shown at start while there are several profiles. */
@RunWith(RobolectricTestRunner::class)
class ProfileSelectionScreenTest {
    /**
     * There is no server field; only the PIN tests start a server.
     */
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @Test
    fun severalProfilesAskWhoIsWatchingAndTheChosenOneBecomesActive() {
        val profiles = readyProfileManager(component)
        // `createProfile` returns a nullable profile; `!!` fails the test at once if creation is
        // refused.
        val kids = runBlocking { profiles.createProfile("Kids", "#43A047", "") }!!
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The second profile is what makes the selection screen appear.
        awaitMain("selection", timeoutMs = 20_000) { "Who is watching?" in texts() && "Kids" in texts() }
        // Showing the selection does not change the active profile.
        assertEquals(1, profiles.activeProfileId.value)

        click("Kids")
        awaitMain("chosen", timeoutMs = 20_000) { profiles.activeProfileId.value == kids.id && "Who is watching?" !in texts() }
        // The activity's own profile manager reports the same active id.
        assertEquals(kids.id, activity.profileManager.activeProfileId.value)
    }

    /** The click handlers of the dialog titled [title], in order (its icon buttons carry no label). */
    private fun dialogButtons(title: String): List<ClickableElement> {
        // Collects every `ClickableElement` in a node's subtree in walk order, which is the order
        // the indexes below rely on.
        fun clickables(node: androidx.compose.ui.node.LayoutNode) =
            node.walk().flatMap { n -> n.modifier.elements.filterIsInstance<ClickableElement>() }.toList()
        // Picks the smallest subtree that contains the title and at least two clickables, i.e. the
        // dialog rather than an ancestor. The error lists all texts to show what was on screen
        // instead.
        val dialog = UiNodes.allNodes().filter { title in textsOf(it) && clickables(it).size >= 2 }
            .minByOrNull { it.walk().count() } ?: error("no dialog $title in ${texts()}")
        return clickables(dialog)
    }

    @Test
    fun holdingAProfileOffersItsDeletionWhichIsConfirmedFirst() {
        val profiles = readyProfileManager(component)
        val guest = runBlocking { profiles.createProfile("Guest", "#E53935", "") }!!
        Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("selection", timeoutMs = 20_000) { "Guest" in texts() }

        // The smallest clickable node whose texts include "Guest" is the guest's card rather than
        // a container around it.
        val card = UiNodes.allNodes().filter { n -> n.modifier.elements.any { it is ClickableElement } && "Guest" in textsOf(n) }
            .minByOrNull { textsOf(it).size }!!
        // The long press opens the profile options dialog.
        card.modifier.elements.filterIsInstance<ClickableElement>().first().performLongClick()
        awaitMain("options") { "Profile options" in texts() }
        // Edit, PIN, delete.
        dialogButtons("Profile options")[2].performClick()
        awaitMain("confirmation") { "Delete profile?" in texts() && "Profile options" !in texts() }
        // Choosing delete only asks for confirmation; the profile is still stored.
        assertTrue(profiles.profiles.value.any { it.id == guest.id })

        // Close, delete.
        dialogButtons("Delete profile?")[1].performClick()
        // The profile leaves the manager's list and the confirmation closes.
        awaitMain("deleted", timeoutMs = 20_000) { profiles.profiles.value.none { it.id == guest.id } && "Delete profile?" !in texts() }
    }

    @Test
    fun aPinProfilesTileAsksForItsPinAndOnlyTheRightOneEntersAsIt() {
        val server = BackendServer().start() as BackendServer
        try {
            val (profiles, parents) = parentsWithPin(server)
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            awaitMain("selection", timeoutMs = 20_000) { "Who is watching?" in texts() && "Parents" in texts() }

            click("Parents")
            // "0000" is the wrong PIN for Parents.
            typePin("0000")
            awaitMain("wrong pin", timeoutMs = 20_000) { "Wrong PIN" in texts() }
            // The wrong PIN keeps profile 1 active and the selection on screen.
            assertEquals(1, profiles.activeProfileId.value)
            assertTrue("Who is watching?" in texts())
            // Dismissed and opened again, the dialog starts clean.
            activity.onBackPressedDispatcher.onBackPressed()
            awaitMain("dismissed") { "Wrong PIN" !in texts() }
            click("Parents")
            // An empty PIN sends no keys but still waits for the field, so the reopened dialog is
            // on screen when the next line checks it.
            typePin("")
            assertTrue("Wrong PIN" !in texts())
            typePin("4321")
            awaitMain("entered", timeoutMs = 20_000) { profiles.activeProfileId.value == parents.id && "Who is watching?" !in texts() }
        } finally {
            server.stop()
        }
    }

    @Test
    fun aWatchNextStartWithAPinProfileActiveAsksForThePinBeforeItOpensTheStreams() {
        val server = BackendServer().start() as BackendServer
        try {
            val (profiles, parents) = parentsWithPin(server)
            val store = component.provider65.get() as ChannelOrderStore
            // Writes Parents' id as the active profile straight into the channel-order store, so
            // the activity starts with a PIN profile active.
            runBlocking { store.dataStore.edit { it[store.activeProfileKey] = parents.id } }
            awaitMain("parents active") { profiles.activeProfileId.value == parents.id }
            val modes = component.provider198.get() as com.sysalin.tv.data.local.ExperienceModeDataStore
            val layout = component.provider197.get() as com.sysalin.tv.data.local.LayoutPreferenceDataStore
            runBlocking {
                // The stream start is checked with the experience mode set to ADVANCED and the
                // home layout to CLASSIC.
                modes.dataStore.edit { it[modes.experienceModeKey] = com.sysalin.tv.domain.model.ExperienceMode.ADVANCED.name }
                layout.dataStore.edit { it[layout.homeLayoutKey] = "CLASSIC" }
            }
            // A start intent carrying content id, type, video id and a name.
            val start = android.content.Intent(android.content.Intent.ACTION_MAIN).putExtra("contentId", "tt1").putExtra("contentType", "movie")
                .putExtra("videoId", "tt1").putExtra("name", "The Film")
            val activity = Robolectric.buildActivity(MainActivity::class.java, start).setup().get()
            awaitMain("selection", timeoutMs = 20_000) { "Parents" in texts() }
            // While the PIN is pending, no stream route is open.
            assertTrue(activity.navController?.currentDestination?.route?.startsWith("stream/") != true)
            click("Parents")
            typePin("4321")
            awaitMain("stream route", timeoutMs = 20_000) { activity.navController?.currentDestination?.route?.startsWith("stream/") == true }
            // The intent's "name" extra reaches the stream route as its "title" argument.
            assertEquals("The Film", activity.navController!!.currentBackStackEntry!!.arguments!!.getString("title"))
        } finally {
            server.stop()
        }
    }

    /** Signs in at [server] and adds the profile "Parents" with the PIN 4321. */
    private fun parentsWithPin(server: BackendServer): Pair<ProfileManager, com.sysalin.tv.domain.model.UserProfile> {
        server.addUser("family@example.org", "pw")
        (component.provider67.get() as ServerSettings).save(ServerConfiguration(server.baseUrl, server.baseUrl, server.publishableKey))
        runBlocking { (component.provider69.get() as AuthManager).signIn("family@example.org", "pw") }.getOrThrow()
        val profiles = readyProfileManager(component)
        // Parents is created after profile 1, so two profiles exist and the selection screen
        // shows.
        val parents = runBlocking { profiles.createProfile("Parents", "#43A047", "") }!!
        var saved: Boolean? = null
        AvatarSource(profiles, component.provider65.get() as ChannelOrderStore, component.provider70.get() as CloudSyncClient)
            .setProfilePin(parents.id, "4321") { saved = it }
        // Requires `saved == true`, so a refused PIN ends in a timeout instead of a later
        // confusing failure.
        awaitMain("pin set", timeoutMs = 20_000) { saved == true }
        return profiles to parents
    }

    /** Types [pin] into the PIN overlay's field, one key a digit. */
    private fun typePin(pin: String) {
        // Text fields are matched by the "textField" inspectable name and re-read each time, as
        // recomposition can replace them.
        fun fields() = UiNodes.allNodes().filter { n -> n.modifier.elements.filterIsInstance<InspectableModifier>().any { it.name == "textField" } }.toList()
        // Waiting first also serves `typePin("")`, which then only confirms the field is present.
        awaitMain("PIN field", timeoutMs = 20_000) { fields().isNotEmpty() }
        // Each digit becomes `KEYCODE_0 + (digit - '0')`; only 0 to 9 map correctly, and one
        // ACTION_DOWN per digit goes to every field.
        pin.forEach { digit ->
            fields().forEach { field ->
                field.modifier.elements.filterIsInstance<KeyInputElement>().first { it.onEvent != null }
                    .onEvent!!.invoke(KeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_0 + (digit - '0'))))
            }
            // Idling per digit lets the field take each key and the dialog react to a full PIN.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
