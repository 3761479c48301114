package app.livetv.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.MutableState
import androidx.tv.material3.Text
import app.livetv2.EpgSource
import app.livetv2.PlaylistSource
import app.ui.EditEpg
import app.ui.SettingsTextButton
import common.composeContent

/**
 * The Playlists & Guides card's content: each playlist's and guide's name, and the add buttons that open the add
 * playlist form and the guide form (a new guide to edit, [EditEpg]) in the screen's dialog state ([addPlaylist]);
 * [viewModel], [status] and the settings ([settings], ScreenContent's fifth slot) are kept unused.
 */
class PlaylistsSectionContent(
    @Suppress("unused") private val viewModel: app.ui3.LibraryViewModel, @Suppress("unused") private val status: g1.i1_2<*>,
    private val playlists: g1.d3_2<*>, private val addPlaylist: g1.i1_2<*>, private val guides: g1.d3_2<*>,
    @Suppress("unused") private val settings: g1.i1_2<*>,
) : Function3<Any?, Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = composeContent(composer, changed) {
        Column {
            (playlists.getValue() as List<*>).forEach { Text((it as PlaylistSource).name) }
            SettingsTextButton(text = "Add Playlist", onClick = { (addPlaylist as MutableState<Boolean>).value = true })
            (guides.getValue() as List<*>).forEach { Text((it as EpgSource).name) }
            SettingsTextButton(text = "Add Guide", onClick = {
                (addPlaylist as MutableState<Any?>).value = EditEpg(EpgSource("e" + System.currentTimeMillis(), "", "", true, 0L, null, 0))
            })
        }
    }
}
