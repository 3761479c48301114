/*
 * Shares the home view model's playback availability with nested composables and checks whether a
 * continue-watching item has streams. HomeContent collects the state and provides it through
 * LocalHomeState. containsItem takes such a value and tests the item's content type, video id and
 * content id against it.
 */
package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.hilt.navigation.compose.hiltViewModel
import app.init.ServiceInitializer
import app.stream.PlaybackAvailability
import app.home3.ContentItem
import app.home3.HomeViewModel
import app.home3.InProgressItem
import app.home3.NextUpItem

val LocalHomeState = staticCompositionLocalOf(ServiceInitializer(13))

@Composable
fun HomeContent(content: @Composable () -> Unit) {
    val vm: HomeViewModel = hiltViewModel()
    CompositionLocalProvider(LocalHomeState provides vm.playbackAvailability.collectAsState().value) {
        content()
    }
}

fun containsItem(playbackAvailability: PlaybackAvailability, item: ContentItem): Boolean {
    if (item is InProgressItem) {
        val progress = item.progress
        return playbackAvailability.hasStreamsFor(progress.contentType, progress.videoId, progress.contentId, null)
    }
    if (item is NextUpItem) {
        val info = item.info
        // videoId is nullable here, so a NextUpItem without one throws NullPointerException.
        return playbackAvailability.hasStreamsFor(info.contentType, info.videoId!!, info.contentId, null)
    }
    // Any other ContentItem subtype throws.
    throw NoWhenBranchMatchedException()
}
