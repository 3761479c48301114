package app.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import app.livetv2.LiveTvSettings
import app.ui3.ChannelViewModel
import kotlinx.coroutines.CoroutineScope

/** One card of the live TV row (NavContentLambda mode 1): the item under the row's focus requester; a click opens live TV full screen. */
@Composable
@Suppress("UNUSED_PARAMETER")
fun LiveTvRowItem(
    item: Any?, rowMap: Map<*, *>, focusRequester: FocusRequester, scope: CoroutineScope, listState: LazyListState,
    settings: LiveTvSettings, channelViewModel: ChannelViewModel, actions: LiveTvHomeActions,
    showState: MutableState<Any?>, flagState: State<Any?>, resetState: State<Any?>,
) {
    Card(onClick = actions.openFullscreen, modifier = Modifier.focusRequester(focusRequester)) { Text(item.toString()) }
}
