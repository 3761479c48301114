package app.ui.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import coil3.compose.AsyncImage
import com.sysalin.livetv.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The detail lists' state helpers that the first-commit lambdas call. */
object EpisodeUtils {
    /** Scrolls [listState] to the item at [index], [scrollOffset] into it. */
    @JvmStatic
    suspend fun scrollToItem(listState: app.lazylayout.f0_2, index: Int, scrollOffset: Int) {
        listState.scrollToItem(index, scrollOffset)
    }

    /** The int state takes [value]. */
    @JvmStatic
    fun setIntState(value: Int, state: g1.p1_2) {
        state.intValue = value
    }

    /** A click on an item: [listState] scrolled, in [scope], to the item at [index]'s value, [scrollOffset]'s value into it. */
    @JvmStatic
    fun handleItemClick(listState: app.lazylayout.f0_2, scope: CoroutineScope, index: g1.p1_2, scrollOffset: g1.p1_2) {
        scope.launch { scrollToItem(listState, index.intValue, scrollOffset.intValue) }
    }

    /**
     * A focus request for the video [videoId]: [selectedKeyState] takes the id and [pendingState] takes [pending]
     * (the request waits until the list shows it). The lifecycle owner and the other states keep the form of the call.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun requestVideoFocus(
        lifecycleOwner: androidx.lifecycle.w_2, tabState: g1.i1_2<Any?>, listState: g1.p1_2, focusState: g1.i1_2<Any?>,
        visibleState: g1.i1_2<Any?>, loadingState: g1.i1_2<Any?>, errorState: g1.i1_2<Any?>, selectedKeyState: g1.i1_2<Any?>,
        pendingState: g1.i1_2<Any?>, videoId: String, pending: Boolean,
    ) {
        selectedKeyState.value = videoId
        pendingState.value = pending
    }

    /** The slider's position: [activeState] takes [value]. The snapshot, scope, list and int states keep the form of the call. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun applySliderValue(
        progress: ProgressSnapshot, scope: CoroutineScope, listState: g0.f0_2, primaryState: g1.p1_2, secondaryState: g1.p1_2,
        activeState: g1.i1_2<Any?>, value: Float,
    ) {
        activeState.value = value
    }

    /** Runs [action]; the states keep the form of the call. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun runSequence(
        action: Function0<*>, startState: g1.p1_2, selectedState: g1.p1_2, tabState: g1.i1_2<Any?>, nowState: g1.i1_2<Any?>,
        settingsState: g1.i1_2<Any?>, confirmVisibleState: g1.i1_2<Any?>, switchingState: g1.i1_2<Any?>, pendingState: g1.i1_2<Any?>,
        listState: g1.i1_2<Any?>, scopeState: g1.p1_2, modelState: g1.p1_2, focusState: g1.i1_2<Any?>,
    ) {
        action.invoke()
    }

    /**
     * The focus requester of the entry at [index] among the thirteen requesters, in their order ([first] to
     * [thirteenth]); none for no index or one past them. The candidates, the flag and the state keep the form of the call.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun focusRequesterFor(
        first: b2.z_2, second: b2.z_2, third: b2.z_2, fourth: b2.z_2, fifth: b2.z_2, sixth: b2.z_2, seventh: b2.z_2,
        eighth: b2.z_2, ninth: b2.z_2, candidates: List<Any>, tenth: b2.z_2, allowFallback: Boolean, eleventh: b2.z_2,
        twelfth: b2.z_2, thirteenth: b2.z_2, settings: g1.i1_2<*>, index: Int?,
    ): b2.z_2? = index?.let {
        listOf(first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth, eleventh, twelfth, thirteenth).getOrNull(it)
    }

    /**
     * The detail page's state for a company or network opened by [id]: [lastKey] takes the id. The lifecycle owner,
     * the list state and the other states keep the form of the call.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun syncCompanyState(
        lifecycleOwner: androidx.lifecycle.w_2, listState: androidx.compose.foundation.lazy.LazyListState, focusedIndex: g1.p1_2,
        linkedIndex: g1.p1_2, lastKey: g1.i1_2<Any?>, tileCount: g1.i1_2<Any?>, done: g1.i1_2<Any?>, focusFree: g1.i1_2<Any?>,
        loading: g1.i1_2<Any?>, fetching: g1.i1_2<Any?>, sign: g1.i1_2<Any?>, id: Int,
    ) {
        lastKey.value = id
    }

    /** Whether the detail page's company list may scroll on: while [listState] can still scroll forward. [tapScroll] keeps the form of the call. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun allowCompanyPageScroll(tapScroll: DetailTapScroll, listState: androidx.compose.foundation.lazy.LazyListState): Boolean =
        listState.canScrollForward

    /**
     * How far [listState] can still scroll forward, in pixels: from the viewport's end to the end of its last item
     * and the padding after it while that item is in view; [Int.MAX_VALUE] while it is not (no bound yet).
     */
    @JvmStatic
    fun countVisible(listState: g0.f0_2): Int {
        val info = listState.layoutInfo
        val last = info.visibleItemsInfo.lastOrNull() ?: return 0
        if (last.index < info.totalItemsCount - 1) return Int.MAX_VALUE
        return last.offset + last.size + info.afterContentPadding - info.viewportEndOffset
    }

    /**
     * A panel shown while [visible]: [titleImage] and [bodyImage], the two bitmaps, [label] and [description] (at most
     * [maxLines] lines); a progress indicator while [loading]; a close button running [onDismiss] while
     * [dismissible], enabled while [enabled]. The other flags, the duration, the content slots and the defaults mask
     * keep the form of the call. Its restart lambda is [ShuffleDialogWrapper].
     */
    @JvmStatic
    @Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun Content(
        titleImage: z6.g_2?, bodyImage: z6.g_2?, label: String?, description: String?, enabled: Boolean, visible: Boolean,
        loading: Boolean, selected: Boolean, expanded: Boolean, maxLines: Int, durationMillis: Long, content: Function3<*, *, *, *>,
        action: Function2<*, *, *>, onDismiss: Function0<*>, dismissible: Boolean, firstBitmap: d2.h_2?, secondBitmap: d2.h_2?,
        composer: g1.n_2, changed: Int, defaults: Int,
    ) {
        composer.startRestartGroup(0x58e0c4a6)
        invokeComposable({
            if (visible) {
                Column {
                    AsyncImage(titleImage, null)
                    AsyncImage(bodyImage, null)
                    firstBitmap?.let { Image(it, null) }
                    secondBitmap?.let { Image(it, null) }
                    label?.let { Text(it) }
                    description?.let { Text(it, maxLines = maxLines) }
                    if (loading) CircularProgressIndicator()
                    if (dismissible) {
                        Button(onClick = { onDismiss.invoke() }, enabled = enabled) { Text(stringResource(R.string.action_close)) }
                    }
                }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ShuffleDialogWrapper(
                titleImage, bodyImage, label, description, enabled, visible, loading, selected, expanded, maxLines, durationMillis,
                content, action, onDismiss, dismissible, firstBitmap, secondBitmap, changed, defaults,
            ) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * A player overlay item: [title], with [seasonNumber] and [episodeNumber] when given, as a button running
     * [onClick] (a long press [onLongClick]) while [enabled]. The state, index, focus flag, content slots and defaults
     * mask keep the form of the call. Its restart lambda is [PlayerOverlayContent].
     */
    @JvmStatic
    @Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun PlayerOverlay(
        state: ContentKey?, seasonNumber: Int?, episodeNumber: Int?, index: Int, title: String?, enabled: Boolean, focused: Boolean,
        onClick: Function0<*>, onLongClick: Function0<*>, itemContent: Function3<*, *, *, *>, headerContent: Function4<*, *, *, *, *>,
        footerContent: Function3<*, *, *, *>, cellContent: Function14<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *>,
        rowContent: Function14<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *>,
        gridContent: Function14<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *>, composer: g1.n_2, changed: Int, defaults: Int,
    ) {
        composer.startRestartGroup(0x17b3f9d2)
        invokeComposable({
            Button(onClick = { onClick.invoke() }, onLongClick = { onLongClick.invoke() }, enabled = enabled) {
                Column {
                    title?.let { Text(it) }
                    seasonNumber?.let { Text(it.toString()) }
                    episodeNumber?.let { Text(it.toString()) }
                }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            PlayerOverlayContent(
                state, seasonNumber, episodeNumber, index, title, enabled, focused, onClick, onLongClick, itemContent, headerContent,
                footerContent, cellContent, rowContent, gridContent, changed, defaults,
            ) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * An episode picked in the player's episode list (EpisodeActionTask kinds 0-2, before the pick is handed on):
     * pick: [loadingState] takes true, since the picked episode now loads (the dismissal chain does nothing while it
     * holds true). No file tells more; the lifecycle owner and the other states keep the form of the call.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun updateStates(
        owner: androidx.lifecycle.LifecycleOwner, loadingState: g1.i1_2<Any?>, detailState: g1.i1_2<Any?>, flagState: g1.i1_2<Any?>,
        overlayState: g1.i1_2<Any?>, completedState: g1.i1_2<Any?>, playerState: g1.i1_2<Any?>, resultState: g1.i1_2<Any?>,
    ) {
        loadingState.setValue(true)
    }
}
