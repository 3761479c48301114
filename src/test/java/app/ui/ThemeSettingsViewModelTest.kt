/*
 * Drives ThemeSettingsViewModel under Robolectric, wired to the appearance store and member-access
 * repository taken from the application's ServiceComponent, with a BackendServer stub as the
 * backend. Before each test, the server settings are pointed at the stub. The view model is then
 * sent events, and the main looper is pumped until uiState meets a condition. The tests cover a
 * theme choice refused without membership while the font still saves, and themes unlocked after
 * signing in with a granted membership. They also check that a stored clock flag reaches the
 * state, and test the companion helpers effectiveTheme and encodeColors directly.
 */
package app.ui

import android.os.Looper
import app.account.MemberAccessRepository
import app.sidebar.ServiceComponent
import auth.AuthManager
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.AppearancePreferenceStore
import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import com.sysalin.tv.domain.model.MemberAccess
import com.sysalin.tv.domain.model.MemberTier
import com.sysalin.tv.domain.model.ServerConfiguration
import discovery.ServerSettings
import java.time.Duration
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.BackendServer

/** Theme settings over the graph's appearance store; themes stay gated by the membership. */
@RunWith(RobolectricTestRunner::class)
class ThemeSettingsViewModelTest {
    /**
     * JUnit builds a new instance for each test, so each test starts its own stub here and stops
     * it in stop().
     */
    private val server = BackendServer().start() as BackendServer
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
    /**
     * A getter, so each use asks the provider again instead of holding one reference.
     */
    private val store get() = component.provider204.get() as AppearancePreferenceStore

    /**
     * Runs before every test, so the view model's backend calls go to this test's stub.
     */
    @Before
    fun pointAtServer() {
        (component.provider67.get() as ServerSettings).save(ServerConfiguration(server.baseUrl, server.baseUrl, server.publishableKey))
    }

    @After
    fun stop() = server.stop()

    private fun newViewModel() = ThemeSettingsViewModel(store, component.provider88.get() as MemberAccessRepository)

    /**
     * Ten rounds of 30 ms main-looper time plus 20 ms real sleep: about 300 ms of looper time and
     * 200 ms of wall time, so background work can finish and post its results to the main thread.
     */
    private fun idle() {
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30))
            Thread.sleep(20)
        }
    }

    /**
     * Polls for up to 10 seconds of wall time, advancing the main looper 50 ms per round, and
     * returns the first state that satisfies done. On timeout it throws an AssertionError naming
     * what and the last state.
     */
    private fun await(viewModel: ThemeSettingsViewModel, what: String, done: (ThemeUiState) -> Boolean): ThemeUiState {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done(viewModel.uiState.value)) return viewModel.uiState.value
            Thread.sleep(20)
        }
        throw AssertionError("not reached: $what, state ${viewModel.uiState.value}")
    }

    @Test
    fun withoutMembershipOtherThemesAreRefusedButTheFontIsSaved() {
        val viewModel = newViewModel()
        // Lets the view model's first reads settle before any event is sent.
        idle()
        viewModel.onEvent(SelectTheme(AppTheme.GOLD))
        // Checked straight after the event with no pumping, so the refusal message is already in
        // the state when onEvent returns.
        assertNotNull(viewModel.uiState.value.lockedMessage)
        // Custom colours are sent while locked too; the theme assertions below show that they did
        // not switch the theme.
        viewModel.onEvent(SaveCustomThemeAction(CustomThemeColors(0xFF112233.toInt(), 0xFF445566.toInt(), 0xFF778899.toInt())))
        viewModel.onEvent(SelectFont(AppFont.SERIF))
        // The font is not gated, so this wait succeeds without membership and also gives the
        // earlier events time to be handled.
        await(viewModel, "font saved") { it.selectedFont == AppFont.SERIF }
        // The store itself still holds WHITE, not just the UI state.
        assertEquals(AppTheme.WHITE, runBlocking { store.appTheme.first() })
        assertEquals(AppTheme.WHITE, viewModel.uiState.value.selectedTheme)
    }

    @Test
    fun aGrantedMembershipUnlocksTheThemes() {
        val userId = server.addUser("fan@example.org", "pw")
        // The membership is granted on the stub before the view model exists.
        server.grantMembership(userId, "supporter")
        // The view model is created before sign-in, so unlocking must come from it observing the
        // sign-in, not from its first read.
        val viewModel = newViewModel()
        // getOrThrow fails the test here if sign-in is refused.
        runBlocking { (component.provider69.get() as AuthManager).signIn("fan@example.org", "pw") }.getOrThrow()
        await(viewModel, "unlocked") { it.themesUnlocked }
        viewModel.onEvent(SelectTheme(AppTheme.GOLD))
        val state = await(viewModel, "gold") { it.selectedTheme == AppTheme.GOLD }
        // Once unlocked, GOLD is accepted without a locked message.
        assertNull(state.lockedMessage)
        val colors = CustomThemeColors(0xFF112233.toInt(), 0xFF445566.toInt(), 0xFF778899.toInt())
        // Saving custom colours selects CUSTOM and exposes the same colours in the state.
        viewModel.onEvent(SaveCustomThemeAction(colors))
        val custom = await(viewModel, "custom") { it.selectedTheme == AppTheme.CUSTOM }
        assertEquals(colors, custom.customThemeColors)
    }

    @Test
    fun theStoredClockShowsInTheState() {
        // Stored before the view model starts reading (a first read that meets a write can miss it: ReadyProfileManager.kt).
        runBlocking { store.dataStore.edit { it[store.clockEnabledKey] = true } }
        // Created only after the edit above has completed inside runBlocking.
        val viewModel = newViewModel()
        await(viewModel, "clock on") { it.clockEnabled }
    }

    @Test
    fun aStoredThemeFallsBackToWhiteWhileLockedAndColoursRoundTrip() {
        val none = MemberAccess.None
        // Without membership, both gated themes resolve to WHITE.
        assertEquals(AppTheme.WHITE, ThemeSettingsViewModel.effectiveTheme(AppTheme.GOLD, none))
        assertEquals(AppTheme.WHITE, ThemeSettingsViewModel.effectiveTheme(AppTheme.CUSTOM, none))
        val supporter = MemberAccessRepository.accessOf(MemberTier.SUPPORTER)
        // Supporter access leaves GOLD as stored.
        assertEquals(AppTheme.GOLD, ThemeSettingsViewModel.effectiveTheme(AppTheme.GOLD, supporter))
        // The first value's top byte is set, so toInt() makes it negative, and the last value's
        // top byte is zero. The round trip must keep all 32 bits in both cases.
        val colors = CustomThemeColors(0x80FF0000.toInt(), 0xFF00FF00.toInt(), 0x000000FF)
        assertEquals(colors, AppearancePreferenceStore.decodeColors(ThemeSettingsViewModel.encodeColors(colors)))
    }
}
