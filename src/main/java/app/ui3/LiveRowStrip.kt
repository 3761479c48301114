package app.ui3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/**
 * The home screen's live row: the channels the row's settings pick ([LiveRowViewModel], graph slot
 * 13), each with the programme on now (and the next one when the settings ask for it), the channel
 * last played marked live. A card plays its channel in live TV: [onOpenPlayer] opens live TV with
 * its player, or [onOpenGuide] only the live TV screen when the settings say the row opens the
 * guide. Nothing is shown while the row has no channels (or is turned off).
 */
@Composable
fun LiveRowStrip(
    onOpenPlayer: () -> Unit,
    onOpenGuide: () -> Unit,
    viewModel: LiveRowViewModel = hiltViewModel(),
) {
    val entries = viewModel.entries.collectAsState().value
    val config = viewModel.rowConfig.collectAsState().value
    val playing = viewModel.playback.collectAsState().value
    if (entries.isEmpty() || config == null) return
    Column {
        Text(config.title.ifBlank { "Live TV" })
        Row {
            for (entry in entries) {
                val channel = entry.channel
                Button(onClick = {
                    viewModel.choose(entry)
                    // The setting as it is at the click (it may have changed since this card was shown).
                    if (viewModel.rowConfig.value?.opensGuide ?: config.opensGuide) onOpenGuide() else onOpenPlayer()
                }) {
                    Column {
                        Text((if (channel.key == playing) "● " else "") + channel.number + " " + channel.name)
                        entry.current?.let { Text(it.title) }
                        if (config.showNext) entry.next?.let { Text("Next: " + it.title) }
                    }
                }
            }
        }
    }
}
