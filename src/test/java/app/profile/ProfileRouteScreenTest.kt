/*
 * Drives `ProfileScreen`, hosted in a plain `ComponentActivity` or reached by launching the
 * manage_profiles route. Interaction works by clicking nodes by their label and by sending key
 * events straight to the Compose text fields' key handlers. The tests then check the view model's
 * state flows, the PINs the `BackendServer` holds and the theme key in profiles' theme_settings
 * DataStores. Tests that use the server sign a new user in first. Each then builds an
 * `AvatarSource` from graph providers, sets the screen content and advances with `awaitMain`,
 * which polls the main looper until a condition over `texts()` or view-model state holds. PIN
 * entry goes through `typePin`; names go through `addProfile` and `key`.
 */
package app.profile

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.InspectableModifier
import androidx.compose.ui.elements
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyInputElement
import androidx.compose.ui.node.UiNodes
import app.navigation.awaitMain
import app.navigation.click as clickLabel
import app.navigation.texts
import app.progress.readyProfileManager
import app.sidebar.ServiceComponent
import app.sync.CloudSyncClient
import app.sync.ProfileSettingsSyncService
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.data.local.PreferenceStore
import kotlinx.coroutines.flow.first
import auth.AuthManager
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.ChannelOrderStore
import com.sysalin.tv.domain.model.ServerConfiguration
import discovery.ServerSettings
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.BackendServer

/** The manage_profiles route's screen: add, switch, PIN set through the first-commit PIN overlay, unlock with the server-checked PIN, delete, copy a setup. */
@RunWith(RobolectricTestRunner::class)
class ProfileRouteScreenTest {
    /**
     * A new server per test instance; `stop()` shuts it down after each test.
     */
    private val server = BackendServer().start() as BackendServer
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @After
    fun stop() = server.stop()

    /**
     * Fixes a 20 s budget and a 20 ms step for every wait in this class.
     */
    private fun awaitMain(what: String, done: () -> Boolean) = awaitMain(what, timeoutMs = 20_000, stepMs = 20, done = done)

    /**
     * Idling right after the click runs the recomposition and effects it triggered, so the next
     * lookup sees the new screen.
     */
    private fun click(label: String) {
        clickLabel(label)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Text fields are recognised by an `InspectableModifier` named "textField". The list is
     * rebuilt on every call because recomposition can replace the nodes.
     */
    private fun pinFields() = UiNodes.allNodes().filter { n -> n.modifier.elements.filterIsInstance<InspectableModifier>().any { it.name == "textField" } }.toList()

    /** Types [pin] into the PIN overlay's field (the screen's only text field), one key a digit, once the overlay shows it. */
    private fun typePin(pin: String) {
        // The overlay appears only after a recomposition, so the field is awaited before any key
        // is sent.
        awaitMain("PIN field") { pinFields().isNotEmpty() }
        // Each digit becomes `KEYCODE_0 + (digit - '0')`, e.g. '7' gives `KEYCODE_7`; only the
        // characters 0 to 9 map correctly. Only ACTION_DOWN is sent, to the first key handler of
        // every field found. The fields are looked up again per digit, because a completed PIN can
        // move the overlay to its next step.
        pin.forEach { digit ->
            pinFields().forEach { field ->
                field.modifier.elements.filterIsInstance<KeyInputElement>().first { it.onEvent != null }
                    .onEvent!!.invoke(KeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_0 + (digit - '0'))))
            }
            // Idling between digits lets the field take each key before the next one arrives.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun profilesAreAddedSwitchedLockedWithAPinUnlockedAndDeleted() {
        // The returned user id is what `server.pinOf` is queried with.
        val userId = server.addUser("family@example.org", "pw")
        (component.provider67.get() as ServerSettings).save(ServerConfiguration(server.baseUrl, server.baseUrl, server.publishableKey))
        runBlocking { (component.provider69.get() as AuthManager).signIn("family@example.org", "pw") }.getOrThrow()
        // The view model is built directly from the manager, channel-order store and sync client
        // rather than through the slot factory.
        val viewModel = AvatarSource(
            readyProfileManager(component),
            component.provider65.get() as ChannelOrderStore,
            component.provider70.get() as CloudSyncClient,
        )
        // Counts `onProfileSelected` calls. It reaches 1 after the first switch and 3 after the
        // unlock: switching to kid, back to profile 1, and the unlocked switch each add one.
        var selections = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ProfileScreen(viewModel = viewModel, onProfileSelected = { selections++ }) }
        // Waits until profile 1 is loaded and the add tile is drawn.
        awaitMain("profile 1") { viewModel.profiles.value.isNotEmpty() && "Add profile" in texts() }
        // `single()` also asserts that exactly one profile exists at the start.
        val first = viewModel.profiles.value.single()

        addProfile("kid")
        // Waiting for "Add profile" as well ensures the create screen has closed and the list is
        // shown again.
        awaitMain("second profile") { "kid" in texts() && "Add profile" in texts() }
        click("kid")
        awaitMain("switched") { viewModel.activeProfileId.value != first.id && selections == 1 }
        // The active id after the switch is the new profile's id.
        val second = viewModel.activeProfileId.value

        // The active profile gets a PIN through the overlay (entered, then confirmed); the server holds it.
        click("Set PIN")
        typePin("2468")
        // The confirm heading comes from a string resource; its appearance shows that the first
        // entry was taken.
        awaitMain("confirm step") { activity.getString(com.sysalin.livetv.R.string.profile_pin_overlay_confirm_heading) in texts() }
        typePin("2468")
        // "kid ✓ (PIN)" is the label of the active profile once it carries a PIN, so both the
        // server and the screen are checked.
        awaitMain("pin set") { server.pinOf(userId, second) == "2468" && "kid ✓ (PIN)" in texts() }

        // The removeSuffix leaves exactly `first.name`, so this clicks profile 1's tile.
        click("${first.name} ✓".removeSuffix(" ✓"))
        // The check mark follows the active profile back to profile 1.
        awaitMain("back on profile 1") { viewModel.activeProfileId.value == first.id && "${first.name} ✓" in texts() }

        // A wrong PIN keeps the profile locked; the right one switches and the route goes on.
        click("kid")
        typePin("1111")
        // Waits until the error is set and also drawn on screen.
        awaitMain("wrong pin") { viewModel.pinError.value != null && viewModel.pinError.value!! in texts() }
        // A rejected PIN must not switch profiles.
        assertEquals(first.id, viewModel.activeProfileId.value)
        // The overlay stays open after a wrong PIN, so the right one is typed into the same field.
        typePin("2468")
        awaitMain("unlocked") { viewModel.activeProfileId.value == second && selections == 3 }

        // Deleting the PIN profile asks for its PIN; the active profile then falls back to profile 1.
        click("Delete kid")
        // Deleting a profile with a PIN opens the overlay; the deletion runs only after the right
        // PIN.
        typePin("2468")
        // Only profile 1's id remains and the delete button for kid is gone.
        awaitMain("deleted") { viewModel.profiles.value.map { it.id } == listOf(first.id) && "Delete kid" !in texts() }
        assertEquals(first.id, viewModel.activeProfileId.value)
    }

    @Test
    fun aPinChangeTakesTheCurrentPinFirst_andRemovingItTakesThePin() {
        val userId = server.addUser("pins@example.org", "pw")
        (component.provider67.get() as ServerSettings).save(ServerConfiguration(server.baseUrl, server.baseUrl, server.publishableKey))
        runBlocking { (component.provider69.get() as AuthManager).signIn("pins@example.org", "pw") }.getOrThrow()
        val viewModel = AvatarSource(
            readyProfileManager(component),
            component.provider65.get() as ChannelOrderStore,
            component.provider70.get() as CloudSyncClient,
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ProfileScreen(viewModel = viewModel) }
        awaitMain("profiles") { "Set PIN" in texts() }
        // The active profile at start, which is the one the PIN is set on.
        val id = viewModel.activeProfileId.value
        // The same confirm heading is used for the set flow and the change flow.
        val confirm = activity.getString(com.sysalin.livetv.R.string.profile_pin_overlay_confirm_heading)

        click("Set PIN")
        typePin("1357")
        awaitMain("confirm step") { confirm in texts() }
        typePin("1357")
        // The button label turning to "Change PIN" shows the screen has taken the new PIN state.
        awaitMain("pin set") { server.pinOf(userId, id) == "1357" && "Change PIN" in texts() }

        // The current PIN, then the new one twice; the server checks the current one with it.
        click("Change PIN")
        typePin("1357")
        // After the current PIN is accepted, the overlay shows the set heading formatted with the
        // profile's name.
        awaitMain("new pin step") { activity.getString(com.sysalin.livetv.R.string.profile_pin_overlay_set_heading, viewModel.profiles.value.first { it.id == id }.name) in texts() }
        typePin("2468")
        awaitMain("confirm new") { confirm in texts() }
        typePin("2468")
        // The server holds the new PIN only after the current one was checked with it.
        awaitMain("pin changed") { server.pinOf(userId, id) == "2468" && "Change PIN" in texts() }

        click("Remove PIN")
        typePin("2468")
        // Removal takes the current PIN once; afterwards the server holds no PIN and the button
        // returns to "Set PIN".
        awaitMain("pin removed") { server.pinOf(userId, id) == null && "Set PIN" in texts() }
    }

    /** Adds a profile named [name] through the add tile and the create screen. */
    private fun addProfile(name: String) {
        // Opens the create screen and waits for its "Create" button.
        click("Add profile")
        awaitMain("create screen") { "Create" in texts() }
        // Maps lower-case letters and spaces to key codes, e.g. 'k' gives `KEYCODE_A + 10`;
        // capitals, digits and other characters would produce wrong codes.
        name.forEach { key(if (it == ' ') android.view.KeyEvent.KEYCODE_SPACE else android.view.KeyEvent.KEYCODE_A + (it - 'a')) }
        // Waits until the typed name is drawn, so the click on "Create" submits the full name.
        awaitMain("name typed") { name in texts() }
        click("Create")
    }

    /** Sends [code] to the screen's text field. */
    private fun key(code: Int) {
        // Uses the same text-field lookup as `pinFields` and sends the key to every field found.
        UiNodes.allNodes().filter { n -> n.modifier.elements.filterIsInstance<InspectableModifier>().any { it.name == "textField" } }.toList()
            .forEach { field ->
                field.modifier.elements.filterIsInstance<KeyInputElement>().first { it.onEvent != null }
                    .onEvent!!.invoke(KeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code)))
            }
        // Idling makes each key land before the next one is sent.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theEditorRenamesTheActiveProfile() {
        // This test neither signs in nor uses the server.
        val viewModel = AvatarSource(
            readyProfileManager(component),
            component.provider65.get() as ChannelOrderStore,
            component.provider70.get() as CloudSyncClient,
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ProfileScreen(viewModel = viewModel) }
        awaitMain("profiles") { "Edit profile" in texts() }
        val active = viewModel.profiles.value.first { it.id == viewModel.activeProfileId.value }

        click("Edit profile")
        awaitMain("editor") { "Save" in texts() && "Choose avatar" in texts() }
        // Sends one delete per character of the current name, which empties the field when the
        // cursor sits at the end; then "kids" is typed.
        repeat(active.name.length) { key(android.view.KeyEvent.KEYCODE_DEL) }
        "kids".forEach { key(android.view.KeyEvent.KEYCODE_A + (it - 'a')) }
        awaitMain("typed") { "kids" in texts() }
        click("Save")
        // "Save" disappearing shows the editor closed after the rename.
        awaitMain("renamed") { viewModel.profiles.value.first { it.id == active.id }.name == "kids" && "Save" !in texts() }
    }

    /** A profile deleted on the route leaves the account too, so the next sync does not bring it back. */
    @Test
    fun aDeletedProfileStaysDeletedAfterTheNextSync() {
        server.addUser("family@example.org", "pw")
        (component.provider67.get() as ServerSettings).save(ServerConfiguration(server.baseUrl, server.baseUrl, server.publishableKey))
        // The sign-in gives the sync client an account to push to and pull from.
        runBlocking { (component.provider69.get() as AuthManager).signIn("family@example.org", "pw") }.getOrThrow()
        val profiles = readyProfileManager(component)
        val sync = component.provider70.get() as CloudSyncClient
        // Creates guest and runs a sync round before the screen opens, so the account already
        // holds guest when it is deleted.
        runBlocking { profiles.createProfile("guest", "#E53935", ""); sync.runOnIo() }.getOrThrow()
        val viewModel = AvatarSource(profiles, component.provider65.get() as ChannelOrderStore, sync)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { ProfileScreen(viewModel = viewModel) }
        awaitMain("profiles") { "Delete guest" in texts() }

        click("Delete guest")
        // Also waits for `isLoading` to fall, so the deletion's work is done before the next sync
        // starts.
        awaitMain("deleted") { "Delete guest" !in texts() && !viewModel.isLoading.value }
        runBlocking { sync.runOnIo() }.getOrThrow()
        // After the sync, the channel-order store's profiles hold only id 1, so guest was not
        // brought back.
        assertEquals(listOf(1), runBlocking { (component.provider65.get() as ChannelOrderStore).profiles.first() }.map { it.id })
    }

    /** From the start, the manage_profiles route (NavRouteBuilder 23) shows this screen over the stored profiles. */
    @Test
    fun theManageProfilesRouteShowsTheStoredProfiles() {
        // Waits for the first non-empty profile list and takes its first profile's name.
        val primary = runBlocking { readyProfileManager(component).profiles.first { it.isNotEmpty() } }.first().name
        app.navigation.launchAt("manage_profiles")
        awaitMain("profiles route") { "Profiles" in texts() && primary in texts() && "Add profile" in texts() }
    }

    @Test
    fun aNewProfileTakesThePrimaryProfilesSetupChosenOnTheCreateScreen() {
        val stores = component.provider66.get() as PreferenceStore
        val theme = stringPreferencesKey("theme")
        // Gives profile 1 a WHITE theme in its theme_settings store before the screen exists.
        runBlocking { stores.getDataStore(1, "theme_settings").edit { it[theme] = "WHITE" } }
        // This test passes the `ProfileSettingsSyncService` as a fourth argument.
        val viewModel = AvatarSource(
            readyProfileManager(component),
            component.provider65.get() as ChannelOrderStore,
            component.provider70.get() as CloudSyncClient,
            component.provider82.get() as ProfileSettingsSyncService,
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ProfileScreen(viewModel = viewModel) }
        awaitMain("profiles") { "Add profile" in texts() }
        // The source label is a string resource formatted with profile 1's name.
        val primaryLabel = activity.getString(com.sysalin.livetv.R.string.profile_copy_settings_primary_source, viewModel.profiles.value.first { it.id == 1 }.name)

        click("Add profile")
        awaitMain("create screen") { "Start fresh" in texts() }
        // "Start fresh" is the initial source choice; clicking it opens the source dialog.
        click("Start fresh")
        awaitMain("source dialog") { primaryLabel in texts() }
        click(primaryLabel)
        click("Apply")
        // The choice button no longer reading "Start fresh" shows a source was applied.
        awaitMain("source chosen") { "Start fresh" !in texts() && "Create" in texts() }
        "teen".forEach { key(android.view.KeyEvent.KEYCODE_A + (it - 'a')) }
        awaitMain("name typed") { "teen" in texts() }
        click("Create")
        awaitMain("created") { viewModel.profiles.value.any { it.name == "teen" } }
        val teen = viewModel.profiles.value.first { it.name == "teen" }.id
        // The copy can land after the profile appears, so the new profile's theme store is polled
        // until it reads WHITE.
        awaitMain("setup copied") { runBlocking { stores.getDataStore(teen, "theme_settings").data.first()[theme] } == "WHITE" }
    }

    @Test
    fun theCopyDialogCopiesThePrimaryProfilesSetupToTheActiveOne() {
        val stores = component.provider66.get() as PreferenceStore
        val theme = stringPreferencesKey("theme")
        // Profile 1's theme is GOLD here, so a copied value is distinguishable from the other
        // test's.
        runBlocking { stores.getDataStore(1, "theme_settings").edit { it[theme] = "GOLD" } }
        val viewModel = AvatarSource(
            readyProfileManager(component),
            component.provider65.get() as ChannelOrderStore,
            component.provider70.get() as CloudSyncClient,
            component.provider82.get() as ProfileSettingsSyncService,
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ProfileScreen(viewModel = viewModel) }
        awaitMain("profiles") { "Add profile" in texts() }
        addProfile("kid")
        awaitMain("second profile") { "kid" in texts() && "Add profile" in texts() }
        click("kid")
        // Read after the click; `addProfile` has already made the profile appear in the list.
        val kid = viewModel.profiles.value.first { it.name == "kid" }.id
        // The screen marks the new active profile before its Copy setup button copies to it.
        awaitMain("switched") { viewModel.activeProfileId.value == kid && "kid ✓" in texts() && "Copy setup" in texts() }

        click("Copy setup")
        val primaryLabel = activity.getString(com.sysalin.livetv.R.string.profile_copy_settings_primary_source, viewModel.profiles.value.first { it.id == 1 }.name)
        awaitMain("copy dialog") { primaryLabel in texts() }
        // Confirms the dialog with the platform's OK string, keeping the preselected primary
        // source.
        click(activity.getString(android.R.string.ok))
        // "Copy setup" showing again means the dialog has closed after the copy.
        awaitMain("copied") { runBlocking { stores.getDataStore(kid, "theme_settings").data.first()[theme] } == "GOLD" && "Copy setup" in texts() }
    }
}
