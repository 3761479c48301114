/*
 * Exercises `AvatarSource`'s profile rules without a screen. It covers per-profile themes,
 * switching, server-checked PIN set, change and removal, and the pin-state refresh that replaces
 * local flags with the server's. It also covers PIN-confirmed deletion with profile 1 kept, and a
 * limit of six profiles. `setUp` readies the profile manager, signs a new user in at the server
 * started for this instance and builds the shared `viewModel`. Tests add profiles with
 * `addProfile`, which waits for the list to grow by one, and `await` polls the main looper until
 * callbacks and flows have settled.
 */
package app.profile

import android.os.Looper
import androidx.datastore.preferences.core.edit
import app.progress.ProfileManager
import app.progress.readyProfileManager
import app.sidebar.ServiceComponent
import app.sync.CloudSyncClient
import auth.AuthManager
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.AppearancePreferenceStore
import com.sysalin.tv.data.local.ChannelOrderStore
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.ServerConfiguration
import discovery.ServerSettings
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.BackendServer

/** Profile switching, PINs checked by the backend stand-in, and profile create/delete rules, through the graph. */
@RunWith(RobolectricTestRunner::class)
class ProfileSelectionTest {
    /**
     * One server per test instance, stopped in `stop()` after each test.
     */
    private val server = BackendServer().start() as BackendServer
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
    /**
     * Set in `setUp`, so every test starts with a fresh model over the readied manager.
     */
    private lateinit var viewModel: AvatarSource
    /**
     * The id `server.pinOf` is queried with.
     */
    private lateinit var userId: String

    @Before
    fun setUp() {
        // The manager has read its store before the test writes it (see readyProfileManager).
        readyProfileManager(component)
        userId = server.addUser("family@example.org", "pw")
        (component.provider67.get() as ServerSettings).save(ServerConfiguration(server.baseUrl, server.baseUrl, server.publishableKey))
        runBlocking { (component.provider69.get() as AuthManager).signIn("family@example.org", "pw") }.getOrThrow()
        viewModel = AvatarSource(
            component.provider64.get() as ProfileManager,
            component.provider65.get() as ChannelOrderStore,
            component.provider70.get() as CloudSyncClient,
        )
    }

    @After
    fun stop() = server.stop()

    /**
     * Polls for up to 20 s. Each round runs 100 ms of main-looper time, checks `done` and sleeps
     * 20 ms; it fails with the label at the deadline.
     */
    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("not reached: $what")
    }

    private fun ids() = viewModel.profiles.value.map { it.id }

    private fun addProfile(name: String) {
        // Waits for the count to grow by exactly one, so successive calls give ids 2, 3 and so on
        // after profile 1.
        val before = ids().size
        viewModel.createProfile(name)
        await("profile $name") { ids().size == before + 1 }
    }

    @Test
    fun eachProfileShowsTheThemeOfItsOwnLookStore() {
        addProfile("Kids")
        val looks = component.provider204.get() as AppearancePreferenceStore
        // Only profile 2's look store is written; profile 1 has no stored theme and is expected to
        // show WHITE.
        runBlocking { looks.dataStores.forProfile(2, AppearancePreferenceStore.STORE_NAME).edit { it[looks.appThemeKey] = AppTheme.GOLD.name } }
        val themed = AvatarSource(
            component.provider64.get() as ProfileManager,
            component.provider65.get() as ChannelOrderStore,
            component.provider70.get() as CloudSyncClient,
            themeStore = looks,
        )
        // `profileThemes` maps every profile id to its own store's theme.
        await("both profiles' themes") { themed.profileThemes.value == mapOf(1 to AppTheme.WHITE, 2 to AppTheme.GOLD) }
    }

    @Test
    fun aProfileWithoutPinIsSwitchedToAtOnce() {
        addProfile("Kids")
        // True means the switch needs no PIN; the active id then changes asynchronously, hence the
        // await.
        assertTrue(viewModel.selectProfile(2))
        await("switch to 2") { viewModel.activeProfileId.value == 2 }
        assertTrue(viewModel.selectProfile(1))
        await("back to 1") { viewModel.activeProfileId.value == 1 }
    }

    @Test
    fun thePinStateRefreshTakesTheServersPinProfilesAsTheLocalFlags() {
        addProfile("Kids")
        var saved: Boolean? = null
        viewModel.setProfilePin(2, "4321") { saved = it }
        await("pin saved") { saved == true }
        // A separate repository over the application context, handed to the second source so its
        // flag map can be read directly.
        val pins = com.sysalin.tv.data.local.PinSettingsRepository(RuntimeEnvironment.getApplication())
        val source = AvatarSource(
            component.provider64.get() as ProfileManager,
            component.provider65.get() as ChannelOrderStore,
            component.provider70.get() as CloudSyncClient,
            pinSettingsRepository = pins,
        )
        runBlocking {
            // A flag the server no longer holds is cleared.
            pins.setPinEnabled(3, true)
            (component.provider70.get() as CloudSyncClient).pushChanges().getOrThrow()
            CatalogLookup().refreshPinStates(source)
            // After the refresh, the map holds exactly the server's PIN profiles: profile 2 is
            // kept and profile 3's flag is gone.
            assertEquals(mapOf(2 to true), pins.pinEnabledFlow.first())
        }
    }

    @Test
    fun aPinProfileNeedsTheServerAcceptedPin() {
        addProfile("Parents")
        var saved: Boolean? = null
        viewModel.setProfilePin(2, "4321") { saved = it }
        await("pin saved") { saved != null }
        assertEquals(true, saved)
        // The server holds the PIN itself, and the local flag follows it asynchronously.
        assertEquals("4321", server.pinOf(userId, 2))
        await("pin flag") { viewModel.profiles.value.first { it.id == 2 }.pinEnabled }

        // Without the PIN the profile is not switched to.
        assertFalse(viewModel.selectProfile(2))
        viewModel.submitProfilePin(viewModel.profiles.value.first { it.id == 2 }, "0000")
        // A PIN the server rejects sets `pinError` to "Wrong PIN".
        await("wrong pin") { viewModel.pinError.value == "Wrong PIN" }
        assertEquals(1, viewModel.activeProfileId.value)

        viewModel.submitProfilePin(viewModel.profiles.value.first { it.id == 2 }, "4321")
        await("unlocked") { viewModel.activeProfileId.value == 2 }
        // A successful unlock also clears the error.
        assertNull(viewModel.pinError.value)
    }

    @Test
    fun changingAndRemovingAPinNeedsTheCurrentOne() {
        addProfile("Guest")
        var result: Boolean? = null
        viewModel.setProfilePin(2, "1111") { result = it }
        await("set") { result != null }
        result = null
        // A second set without `currentPin` is refused while a PIN exists; the server keeps
        // "1111".
        viewModel.setProfilePin(2, "2222") { result = it }
        await("change refused") { result != null }
        assertEquals(false, result)
        assertEquals("1111", server.pinOf(userId, 2))

        result = null
        // With the current PIN supplied, the server accepts the change.
        viewModel.setProfilePin(2, "2222", currentPin = "1111") { result = it }
        await("changed") { result != null }
        assertEquals(true, result)
        assertEquals("2222", server.pinOf(userId, 2))

        result = null
        viewModel.removeProfilePin(2, "2222") { result = it }
        await("removed") { result != null }
        assertEquals(true, result)
        assertNull(server.pinOf(userId, 2))
        // After removal, the profile's `pinEnabled` flag becomes false as well.
        await("flag cleared") { !viewModel.profiles.value.first { it.id == 2 }.pinEnabled }
    }

    @Test
    fun deletingAPinProfileIsConfirmedByItsPinAndProfileOneStays() {
        addProfile("Locked")
        var saved: Boolean? = null
        viewModel.setProfilePin(2, "9999") { saved = it }
        await("pin saved") { saved == true && viewModel.profiles.value.first { it.id == 2 }.pinEnabled }

        // Without a PIN, deleting a PIN profile only sets `pinError` to ask for it.
        viewModel.deleteProfile(2)
        await("asks for pin") { viewModel.pinError.value != null }
        // A wrong PIN keeps the profile and reports "Wrong PIN".
        viewModel.deleteProfile(2, "1234")
        await("wrong pin") { viewModel.pinError.value == "Wrong PIN" }
        assertTrue(2 in ids())

        viewModel.deleteProfile(2, "9999")
        await("deleted") { 2 !in ids() }

        // Deleting profile 1 must leave it in place; nothing changes to wait for, so a fixed 300
        // ms of looper time is run instead.
        viewModel.deleteProfile(1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(1 in ids())
    }

    @Test
    fun aSeventhProfileIsRefused() {
        // Five more profiles bring the count to six; the names carry leading and trailing spaces.
        for (i in 2..6) addProfile(" P$i ")
        viewModel.createProfile("Seventh")
        // The seventh creation is refused and reported through `pinError`.
        await("refused") { viewModel.pinError.value != null }
        assertEquals(listOf(1, 2, 3, 4, 5, 6), ids().sorted())
        // The stored name is trimmed: " P6 " becomes "P6".
        assertEquals("P6", viewModel.profiles.value.first { it.id == 6 }.name)
    }
}
