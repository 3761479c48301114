package app.profile

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.navigation.awaitMain
import app.navigation.click as clickLabel
import app.navigation.texts
import app.progress.ProfileManager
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

/** The manage_profiles route's screen: add, switch, PIN set through the PIN pad, unlock with the server-checked PIN, delete, copy a setup. */
@RunWith(RobolectricTestRunner::class)
class ProfileRouteScreenTest {
    private val server = BackendServer().start() as BackendServer
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @After
    fun stop() = server.stop()

    private fun awaitMain(what: String, done: () -> Boolean) = awaitMain(what, timeoutMs = 20_000, stepMs = 20, done = done)

    private fun click(label: String) {
        clickLabel(label)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun typePin(pin: String) = pin.forEach { click(it.toString()) }

    @Test
    fun profilesAreAddedSwitchedLockedWithAPinUnlockedAndDeleted() {
        val userId = server.addUser("family@example.org", "pw")
        (component.provider67.get() as ServerSettings).save(ServerConfiguration(server.baseUrl, server.baseUrl, server.publishableKey))
        runBlocking { (component.provider69.get() as AuthManager).signIn("family@example.org", "pw") }.getOrThrow()
        val viewModel = AvatarSource(
            component.provider64.get() as ProfileManager,
            component.provider65.get() as ChannelOrderStore,
            component.provider70.get() as CloudSyncClient,
        )
        var selections = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ProfileScreen(viewModel = viewModel, onProfileSelected = { selections++ }) }
        awaitMain("profile 1") { viewModel.profiles.value.isNotEmpty() && "Add profile" in texts() }
        val first = viewModel.profiles.value.single()

        click("Add profile")
        awaitMain("second profile") { "Profile 2" in texts() }
        click("Profile 2")
        awaitMain("switched") { viewModel.activeProfileId.value != first.id && selections == 1 }
        val second = viewModel.activeProfileId.value

        // The active profile gets a PIN through the pad; the server holds it.
        click("Set PIN")
        typePin("2468")
        awaitMain("pin set") { server.pinOf(userId, second) == "2468" && "Profile 2 ✓ (PIN)" in texts() }

        click("${first.name} ✓".removeSuffix(" ✓"))
        awaitMain("back on profile 1") { viewModel.activeProfileId.value == first.id }

        // A wrong PIN keeps the profile locked; the right one switches and the route goes on.
        click("Profile 2 (PIN)")
        typePin("1111")
        awaitMain("wrong pin") { viewModel.pinError.value != null && viewModel.pinError.value!! in texts() }
        assertEquals(first.id, viewModel.activeProfileId.value)
        typePin("2468")
        awaitMain("unlocked") { viewModel.activeProfileId.value == second && selections == 3 }

        // Deleting the PIN profile asks for its PIN; the active profile then falls back to profile 1.
        click("Delete Profile 2")
        typePin("2468")
        awaitMain("deleted") { viewModel.profiles.value.map { it.id } == listOf(first.id) && "Delete Profile 2" !in texts() }
        assertEquals(first.id, viewModel.activeProfileId.value)
    }

    @Test
    fun theCopyDialogCopiesThePrimaryProfilesSetupToTheActiveOne() {
        val stores = component.provider66.get() as PreferenceStore
        val theme = stringPreferencesKey("theme")
        runBlocking { stores.getDataStore(1, "theme_settings").edit { it[theme] = "GOLD" } }
        val viewModel = AvatarSource(
            component.provider64.get() as ProfileManager,
            component.provider65.get() as ChannelOrderStore,
            component.provider70.get() as CloudSyncClient,
            component.provider82.get() as ProfileSettingsSyncService,
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ProfileScreen(viewModel = viewModel) }
        awaitMain("profiles") { "Add profile" in texts() }
        click("Add profile")
        awaitMain("second profile") { "Profile 2" in texts() }
        click("Profile 2")
        val kid = viewModel.profiles.value.first { it.name == "Profile 2" }.id
        awaitMain("switched") { viewModel.activeProfileId.value == kid && "Copy setup" in texts() }

        click("Copy setup")
        val primaryLabel = activity.getString(com.sysalin.livetv.R.string.profile_copy_settings_primary_source, viewModel.profiles.value.first { it.id == 1 }.name)
        awaitMain("copy dialog") { primaryLabel in texts() }
        click(activity.getString(android.R.string.ok))
        awaitMain("copied") { runBlocking { stores.getDataStore(kid, "theme_settings").data.first()[theme] } == "GOLD" && "Copy setup" in texts() }
    }
}
