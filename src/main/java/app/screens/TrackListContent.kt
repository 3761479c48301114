package app.screens

import app.compose.ComposableBlock
import app.lazylayout.LazyLayoutBuilder
import app.ondemand.ListItemGetter
import app.player.ComposeContentLambda
import app.profile.ProfileItemContent

/**
 * The track dialog's list (app.profile.ComposeLambda variant 8), as the first commit's list body of the same
 * shape (the left-out app.player.SwitchLambda2 branch 3) builds it: with [showOff] a leading "off" button
 * ([ComposeContentLambda] kind 12, which takes the requester), then one chip per track ([ProfileItemContent]
 * mode 1: the selected one takes the requester); a pick goes to [onSelect].
 */
class TrackListContent(
    private val showOff: Boolean,
    private val tracks: List<*>,
    private val focusRequester: b2.z_2,
    private val onSelect: Function1<*, *>,
) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        val scope = p1 as LazyLayoutBuilder
        if (showOff) {
            LazyLayoutBuilder.addItem(scope, null, ComposableBlock(-683564149, ComposeContentLambda(focusRequester, onSelect, 12), true), 3)
        }
        scope.addKeyedIntervalItems(
            tracks.size, null, ListItemGetter(tracks, 19),
            ComposableBlock(802480018, ProfileItemContent(tracks as List<Any>, showOff, tracks, focusRequester, onSelect, 1), true),
        )
    }
}
