package app.player

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.tv.material3.Text
import app.playback3.AutoHideController

/** The row inside AnimatedVisibilityContent's card: a check while [checked], faded by [autoHide]; the other states stay the card's. */
class ContinueWatchingRowItems(
    private val selected: Boolean,
    private val enabled: Boolean,
    private val checked: Boolean,
    private val focused: MutableState<Long?>,
    private val focusState: MutableState<Boolean>,
    private val rowState: MutableState<Boolean>,
    private val autoHide: AutoHideController?,
) {
    @Composable
    operator fun invoke() {
        Row(modifier = Modifier.alpha(autoHide?.value ?: 1f)) {
            if (checked) Text("✓")
        }
    }
}
