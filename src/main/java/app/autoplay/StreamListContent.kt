/*
 * Acts as a single callback whose behaviour depends on a mode fixed by the public constructor
 * used. Mode 0 handles a picked stream: it marks the stream's row as selected in the filtered list
 * and starts playback in a coroutine. Mode 1 receives a layout scope and adds content slots to it:
 * two always, then a validation block and a partials slot only when their data is present. Every
 * field is stored untyped, and invoke casts it back to the type that mode passed in.
 */
package app.autoplay

import android.content.Context
import app.collections.AppStates
import app.collections.CollectionItemContent
import app.collections.StreamListModel
import app.player.ComposableSlot
import app.player.ComposeContentLambda
import com.sysalin.tv.data.local.ValidationResult
import com.sysalin.tv.domain.model.Stream
import app.lazylayout.h_2
import g1.d3_2
import g1.i1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import q1.s_2

/**
 * The fields are stored as Any?, so one field means different things in each mode. For example,
 * scope is a CoroutineScope in mode 0 but a ValidationResult? in mode 1. A cast in invoke only
 * holds for the mode whose constructor supplied the value.
 */
class StreamListContent private constructor(
    private val mode: Int,
    private val scope: Any?,
    private val streamsFlow: Any?,
    private val selectedIndex: Any?,
    private val onSelect: Function1<*, *>,
    private val playbackInfo: Any?,
    private val label: Any?,
    private val onClick: Any?,
    private val autoPlay: Boolean,
    private val onDismiss: Any?,
    private val onPlay: Any?,
    private val viewModel: Any?,
    private val title: Any?,
    private val onPlaybackStart: Any?,
    private val onRetry: Any?
) : (Any?) -> Unit {

    /**
     * Builds mode 1. Each argument goes into the field of the same name, and invoke's else branch
     * reads them back with exactly these types.
     */
    constructor(
        scope: ValidationResult?,
        streamsFlow: String?,
        selectedIndex: StreamListModel,
        onSelect: Function1<*, *>,
        playbackInfo: Function0<*>,
        label: String?,
        onClick: Function0<*>,
        autoPlay: Boolean,
        onDismiss: Function0<*>,
        onPlay: Function0<*>,
        viewModel: Function1<*, *>,
        title: String?,
        onPlaybackStart: Function1<*, *>,
        onRetry: Function0<*>
    ) : this(
        1, scope, streamsFlow, selectedIndex, onSelect, playbackInfo, label, onClick, autoPlay,
        onDismiss, onPlay, viewModel, title, onPlaybackStart, onRetry
    )

    /**
     * Builds mode 0. The parameter order differs from the field order, but each argument is
     * forwarded by position to the field of the same name, so viewModel and onSelect still land
     * correctly.
     */
    constructor(
        scope: CoroutineScope,
        streamsFlow: i1_2<*>,
        selectedIndex: i1_2<*>,
        viewModel: AutoNextController,
        playbackInfo: i1_2<*>,
        title: Context,
        autoPlay: Boolean,
        onPlaybackStart: i1_2<*>,
        onRetry: i1_2<*>,
        label: i1_2<*>,
        onClick: i1_2<*>,
        onSelect: Function1<*, *>,
        onDismiss: i1_2<*>,
        onPlay: i1_2<*>
    ) : this(
        0, scope, streamsFlow, selectedIndex, onSelect, playbackInfo, label, onClick, autoPlay,
        onDismiss, onPlay, viewModel, title, onPlaybackStart, onRetry
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?) {
        when (mode) {
            0 -> {
                val stream = p as Stream
                val uiState = this.streamsFlow as i1_2<*>
                // The stream is located by comparing url, infoHash, ytId and addonName, not by
                // object identity. If no entry matches, idx is -1 and the current selection is
                // left unchanged.
                val idx = (uiState.value as StreamScreenUiState).filteredStreams.indexOfFirst {
                    it.url == stream.url && it.infoHash == stream.infoHash &&
                            it.ytId == stream.ytId && it.addonName == stream.addonName
                }
                if (idx >= 0) {
                    val selected = this.selectedIndex as i1_2<Int>
                    selected.value = idx
                }
                val launchScope = this.scope as CoroutineScope
                // Playback runs in a new coroutine on the supplied scope, and that same scope is
                // also passed to StreamPlaybackLambda. invoke returns without waiting for playback
                // to start.
                launchScope.launch {
                    StreamPlaybackLambda(
                        viewModel as AutoNextController,
                        stream,
                        playbackInfo as i1_2<Boolean>,
                        title as Context,
                        autoPlay,
                        onPlaybackStart as d3_2<*>,
                        onRetry as d3_2<*>,
                        label as i1_2<*>,
                        onClick as i1_2<*>,
                        onSelect as (Any?) -> Unit,
                        launchScope,
                        onDismiss as i1_2<*>,
                        onPlay as i1_2<*>,
                    ).invoke()
                }
            }
            else -> {
                val inner = p as h_2
                val header = this.scope as ValidationResult?
                val partials = this.streamsFlow as String?
                val error = this.selectedIndex as StreamListModel
                // Slots are added in a fixed order: this content slot, then the collection item,
                // then the optional validation and partials slots. Each slot is wrapped with its
                // own constant key.
                h_2.p(inner, null, s_2(141808869, ComposeContentLambda(error, onSelect, 15), true), 3)
                h_2.p(
                    inner,
                    null,
                    s_2(
                        -627334756,
                        CollectionItemContent(
                            error,
                            partials,
                            playbackInfo as Function0<*>,
                            label as String?,
                            onClick as Function0<*>,
                            autoPlay,
                            onDismiss as Function0<*>,
                            onPlay as Function0<*>,
                            viewModel as Function1<*, *>,
                            title as String?,
                            onPlaybackStart as Function1<*, *>
                        ),
                        true
                    ),
                    3
                )
                // A null or invalid header adds no block, and onRetry is only cast when the block
                // is shown.
                if (header?.isValid == true) {
                    val retry = this.onRetry as Function0<*>
                    h_2.p(inner, null, s_2(-2066119232, AppStates(header, retry, 0), true), 3)
                }
                // The partials slot appears only when the partials string is non-null.
                if (partials != null) {
                    h_2.p(inner, null, s_2(-732395593, ComposableSlot(partials, 17), true), 3)
                }
            }
        }
    }
}
