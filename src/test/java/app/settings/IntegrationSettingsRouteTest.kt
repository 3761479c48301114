package app.settings

import android.os.Looper
import androidx.compose.ui.InspectableModifier
import androidx.compose.ui.elements
import androidx.compose.ui.node.UiNodes
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ViewModelProvider
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.texts
import app.navigation.textsOf
import app.sidebar.ServiceComponent
import app.trakt.signInTrakt
import app.trakt.startTrakt
import app.ui.TraktViewModel
import com.sysalin.tv.MainActivity
import com.sysalin.livetv.R
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.ListSettingsEntity
import com.sysalin.tv.domain.model.LibrarySourceMode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.trakt.TraktServerStub

/** The integrations route's Library source row and Trakt comments switch, signed in to Trakt. */
@RunWith(RobolectricTestRunner::class)
class IntegrationSettingsRouteTest {
    private val trakt = TraktServerStub()
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private val settings get() = (app.b() as ServiceComponent).provider117.get() as ListSettingsEntity
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        startTrakt(trakt)
        signInTrakt(trakt, "alice")
        activity = launchAt("trakt", timeoutMs = 20_000, stepMs = 20)
        awaitMain("connected", timeoutMs = 20_000, stepMs = 20) { app.getString(R.string.trakt_comments_title) in texts() }
    }

    @After
    fun tearDown() = trakt.stop()

    private fun <T> stored(key: Preferences.Key<T>) = runBlocking { settings.dataStore.data.first()[key] }

    private fun libraryRow() = UiNodes.allNodes().first { n ->
        n.modifier.elements.filterIsInstance<InspectableModifier>().any { it.name == "testTag" && it.args[0] == "tracking_source_library" }
    }

    @Test
    fun theLibrarySourcePickIsStoredAndShown() {
        awaitMain("the device library") { app.getString(R.string.trakt_library_source_sysalin) in textsOf(libraryRow()) }
        click(app.getString(R.string.tracking_sources_library))
        // The dialog lists the device library beside the row's value.
        awaitMain("the dialog") { texts().count { it == app.getString(R.string.trakt_library_source_sysalin) } == 2 }
        click(app.getString(R.string.trakt_name))
        awaitMain("the Trakt library", timeoutMs = 20_000, stepMs = 20) {
            app.getString(R.string.trakt_name) in textsOf(libraryRow()) && app.getString(R.string.trakt_library_source_sysalin) !in texts()
        }
        awaitMain("stored") { runBlocking { settings.getLibrarySourceMode(1) } == LibrarySourceMode.TRAKT }
    }

    @Test
    fun theCommentsSwitchStoresTheChoice() {
        val comments = app.getString(R.string.trakt_comments_title)
        click(comments)
        // Stored, then the switch's state follows (the next flip starts from it) and the screen is composed with it.
        val state = ViewModelProvider(activity.navController!!.currentBackStackEntry!!)[TraktViewModel::class.java].uiState
        awaitMain("hidden") { stored(settings.commentsVisibleKey) == false && !state.value.commentsVisible }
        shadowOf(Looper.getMainLooper()).idle()
        click(comments)
        awaitMain("shown") { stored(settings.commentsVisibleKey) == true }
    }
}
