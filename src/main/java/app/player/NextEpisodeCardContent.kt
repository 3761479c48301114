package app.player

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.progress.ProgressListener
import com.sysalin.livetv.R

/**
 * The inside of the next-episode card ([NextEpisodePromptCard]): its title, with a play mark
 * while [showIcon], and a button handing on to [onClick]. No file tells the use of [listener] and
 * [expandedContent]: they are kept as passed.
 */
@Composable
fun NextEpisodeCardContent(listener: ProgressListener, showIcon: Boolean, expandedContent: () -> Unit, onClick: () -> Unit) {
    Column {
        Row {
            if (showIcon) Text("▶")
            Text(stringResource(R.string.next_episode_label))
        }
        Button(onClick = onClick) { Text(stringResource(R.string.next_episode_label)) }
    }
}
