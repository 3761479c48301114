/*
 * Checks DebridSettingsViewModel's key handling against the component's DebridKeyStore. Saving a
 * key trims it and turns debrid on, the preferred resolver must be a service with a key, and
 * clearing a key moves the preference to another keyed service. The Before hook writes a marker
 * value, builds the view model and waits until its state shows that value, so every test starts
 * from a view model that has already read the store. await pumps the main looper until the state
 * matches or 10 seconds pass.
 */
package app.ui

import android.os.Looper
import app.sidebar.ServiceComponent
import app.util.DebridApiKeyParser
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.DebridKeyStore
import androidx.datastore.preferences.core.edit
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Debrid keys and the preferred resolver through the settings view model over the graph's debrid store. */
@RunWith(RobolectricTestRunner::class)
class DebridSettingsViewModelTest {
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
    private val keyStore = component.provider191.get() as DebridKeyStore
    private lateinit var viewModel: DebridSettingsViewModel

    /**
     * The view model's collector reads the store before a test writes it: a DataStore 1.1.7 collector whose first read
     * races the store's first write can miss that write (README).
     */
    @Before
    fun storeRead() {
        // The preparation limit of 1 is the marker that proves the view model has read the store.
        runBlocking { keyStore.dataStore.edit { it[keyStore.preparationLimitKey] = 1 } }
        viewModel = DebridSettingsViewModel(keyStore)
        await("store read") { it.instantPlaybackPreparationLimit == 1 }
    }

    private fun provider(id: String) = DebridApiKeyParser.providers().first { it.providerId == id }

    private fun await(what: String, done: (DebridSettingsUiState) -> Boolean): DebridSettingsUiState {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done(viewModel.uiState.value)) return viewModel.uiState.value
            Thread.sleep(20)
        }
        throw AssertionError("not reached: $what, state ${viewModel.uiState.value}")
    }

    @Test
    fun savingKeysTurnsDebridOnAndThePreferredResolverFallsBackWhenItsKeyIsCleared() {
        var saved = false
        // The key is stored trimmed, and the callback runs after the save. The first saved key
        // turns debrid on and becomes the preferred resolver.
        viewModel.saveApiKey(provider("torbox"), "  tb-key  ") { saved = true }
        val first = await("torbox saved") { it.torboxApiKey == "tb-key" && saved }
        assertTrue(first.enabled)
        assertEquals("torbox", first.preferredResolverProviderId)

        viewModel.saveApiKey(provider("realdebrid"), "rd-key") {}
        await("realdebrid saved") { it.realDebridApiKey == "rd-key" }
        viewModel.setPreferredResolverProvider("realdebrid")
        await("realdebrid preferred") { it.preferredResolverProviderId == "realdebrid" }

        // A service without a key is not kept as preferred: the first service with a key is.
        viewModel.setPreferredResolverProvider("pellefen")
        // pellefen has no key, so the request falls back to the first keyed service, torbox, not
        // to the previous choice realdebrid.
        await("pellefen refused") { it.preferredResolverProviderId == "torbox" }
        viewModel.setPreferredResolverProvider("realdebrid")
        await("realdebrid preferred again") { it.preferredResolverProviderId == "realdebrid" }

        viewModel.clearApiKey(provider("realdebrid"))
        val cleared = await("realdebrid cleared") { it.realDebridApiKey.isEmpty() }
        // Clearing the preferred service's key moves the preference to torbox, the one keyed
        // service left.
        assertEquals("torbox", cleared.preferredResolverProviderId)
        // resolverProviders lists only services that still hold a key.
        assertEquals(listOf("torbox"), cleared.resolverProviders().map { it.providerId })
    }

    @Test
    fun aBlankKeyIsRefusedAndNothingIsStored() {
        var saved = false
        // A key of only spaces is blank once trimmed and is refused, so the callback never runs.
        viewModel.saveApiKey(provider("torbox"), "   ") { saved = true }
        // There is no state change to wait for when nothing should happen, so the looper runs for
        // a fixed 300 ms before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertFalse(saved)
        assertFalse(viewModel.uiState.value.enabled)
        assertEquals("", viewModel.uiState.value.torboxApiKey)
    }
}
