package app.ui3

import android.os.Looper
import app.livetv.LiveTvRepository
import app.livetv2.LiveTvSettings
import app.livetv2.PlaylistSource
import app.livetv2.ZapMode
import androidx.compose.ui.elements
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.iptv.IptvPanelStub

/**
 * Points the graph's live TV repository at [panel] as its only Xtream source (user "joe", password "pw"), with [zapMode]
 * and no remembered group, and loads the channels the test has put on the panel. Returns that repository.
 */
internal fun loadPanelChannels(panel: IptvPanelStub, zapMode: ZapMode = ZapMode.ALL): LiveTvRepository {
    panel.accounts["joe"] = "pw"
    val repo = ((RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent).liveTvRepositoryProvider.get()
    runBlocking {
        repo.store.update { listOf(PlaylistSource("x", "Panel", "", xtreamServer = panel.baseUrl, xtreamUsername = "joe", xtreamPassword = "pw")) }
        repo.store.settings.value = LiveTvSettings(zapMode = zapMode, rememberLastGroup = false)
        repo.refreshChannels(true)
    }
    return repo
}

internal fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until [check] holds, for at most 30 s. */
internal fun waitFor(what: String, check: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!check()) {
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        Thread.sleep(20)
        idleMain()
    }
}

/**
 * The channel list's rows as the first commit's row content (ChannelItemContent) draws them (a bordered row), each as
 * its own texts and icons, and whether it shows as selected (filled: the other rows have no fill).
 */
internal fun listRows(): List<Pair<List<String>, Boolean>> = androidx.compose.ui.node.UiNodes.allNodes().mapNotNull { n ->
    val mods = n.modifier.elements.filterIsInstance<androidx.compose.ui.InspectableModifier>()
    if (mods.none { it.name == "border" } || mods.none { it.name == "background" }) return@mapNotNull null
    val shown = n.walk().flatMap { c -> c.modifier.elements.filterIsInstance<androidx.compose.ui.InspectableModifier>()
        .filter { it.name == "text" || it.name == "icon" }.map { (if (it.name == "icon") it.args[1] else it.args[0]).toString() } }
    shown.toList() to (mods.first { it.name == "background" }.args[0] != androidx.compose.ui.graphics.Color(d2.a0_2.k))
}.toList()

/** The texts of the focused node (the channel menu's focused entry: ChannelMenuContentBuilder's buttons take the focus). */
internal fun focusedTexts(): List<String> = androidx.compose.ui.focus.FocusOwner.focused?.let { app.navigation.textsOf(it) }.orEmpty()
