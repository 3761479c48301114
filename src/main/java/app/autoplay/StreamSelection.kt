package app.autoplay

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.stream.BadgePlacement
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.Stream

/*
 * The stream selection screen's parts as the compiled callers call them (composer and changed
 * flags passed in): the screen body, the list of streams with its source filter, one stream row,
 * the header of the title the streams are for, and the loading and error states.
 */

/**
 * The stream route's body: back, the title (and [subtitle]), the loading state while addons are
 * still out, the error state with retry when [failed] (the route passes its view model's error; by default no addon answered),
 * "No streams found" when none gave streams, else the streams as a
 * [StreamGroupList] (in the first-commit panel [AnimatedSectionContent]) with the addons that answered
 * as a filter ([sourceNames], "All" first; [onSelectGroup] gets the chosen name, or null for all),
 * each stream played through [onStreamClick].
 */
@Suppress("UNCHECKED_CAST")
@JvmOverloads
fun StreamListContent(
    loading: Boolean,
    title: String?,
    streams: List<*>,
    sourceNames: List<*>,
    groupKeys: List<*>,
    subtitle: String?,
    showBackdrop: Boolean,
    isRefreshing: Boolean,
    badgePlacement: BadgePlacement,
    compact: Boolean,
    onStreamClick: Function1<*, *>,
    onBack: Function0<*>,
    onSelectGroup: Function1<*, *>,
    selectedIndex: Int,
    isTv: Boolean,
    onRetry: Function0<*>,
    onDismiss: Function0<*>,
    onRefresh: Function0<*>,
    hazeState: bc.r_2?,
    modifier: w1.q_2?,
    composer: g1.n_2,
    changed: Int,
    failed: Boolean = !loading && streams.isEmpty() && sourceNames.isEmpty(),
) {
    invokeComposable({
        Column(modifier = modifier ?: Modifier) {
            Button(onClick = { onBack.invoke() }) { Text(stringResource(R.string.action_back)) }
            Text(title.orEmpty())
            subtitle?.let { Text(it) }
            // The first-commit stream panel: skeleton, error with retry, or the streams.
            val groupCount = remember { mutableStateOf(0) }
            groupCount.value = sourceNames.size
            val error = if (failed) stringResource(R.string.stream_error_fetch_failed) else null
            val scope = rememberCoroutineScope()
            val scrolling = remember { mutableStateOf<Any?>(false) }
            val scrollJob = remember { mutableStateOf<Any?>(null) }
            val headerFocused = remember { mutableStateOf<Any?>(false) }
            val requesters = remember { HashMap<Any?, Any?>() }
            AnimatedVisibility(visible = true) {
                AnimatedSectionContent(
                    hazeState, loading && streams.isEmpty(), loading, error, { onRetry.invoke() }, streams,
                    onSelectGroup as (Any?) -> Unit, selectedIndex, true, { onBack.invoke() }, groupKeys, title.orEmpty(), true,
                    badgePlacement, isRefreshing, onStreamClick as (Any?) -> Unit, scope, streams, sourceNames, { onRefresh.invoke() },
                    groupCount, scrolling, scrollJob, requesters, headerFocused,
                ).invoke(this)
            }
        }
    }, composer, changed)
}

/**
 * The streams with the addons that gave them as a filter row above ([showHeader]): "All" and each
 * of [sourceNames]; a pick goes to [onSelect]. Each stream is a [StreamItem] row; the row at
 * [selectedIndex] keeps the focus when the list comes back. While [isRefreshing] a note says so;
 * [onRefresh] asks the addons again.
 */
@Suppress("UNCHECKED_CAST")
fun StreamGroupList(
    streams: List<*>,
    onSelect: Function1<*, *>?,
    selectedIndex: Int,
    showHeader: Boolean,
    onBack: Function0<*>?,
    groupCount: Int,
    groupKeys: List<*>,
    title: String?,
    showBadges: Boolean,
    compact: Boolean,
    badgePlacement: BadgePlacement,
    isRefreshing: Boolean,
    onStreamClick: Function1<*, *>,
    sourceNames: List<*>,
    onSourceSelect: Function1<*, *>,
    onRetry: Function0<*>,
    onSelectGroup: Function1<*, *>,
    onRefresh: Function0<*>?,
    composer: g1.n_2,
    changed: Int,
) {
    invokeComposable({
        val select = onSelect as Function1<Any?, Any?>?
        val click = onStreamClick as Function1<Any?, Any?>
        Column {
            if (showHeader && groupCount > 1) {
                Row {
                    Button(onClick = { select?.invoke(null) }) { Text(stringResource(R.string.stream_filter_all)) }
                    for (name in sourceNames) {
                        Button(onClick = { select?.invoke(name) }) { Text(name.toString()) }
                    }
                }
            }
            if (isRefreshing) Text("Refreshing…")
            Button(onClick = { onRefresh?.invoke() }) { Text("Refresh") }
            LazyColumn {
                itemsIndexed(streams) { index, item ->
                    val stream = item as Stream
                    StreamRow(
                        stream, compact, false, badgePlacement, !showBadges,
                        { click(stream) }, null, null, null,
                    )
                }
            }
        }
    }, composer, changed)
}

/**
 * One stream: the addon, the stream's name and title, and (unless [hideBadges]) its badges, each
 * in brackets; [compact] leaves the description out. A click plays it through [onClick]. The row
 * takes [focusRequester]; its focus goes to [updateFocus], and [onFirstFocus] runs when it gains it.
 */
fun StreamItem(
    stream: Stream,
    compact: Boolean,
    skipFocus: Boolean,
    badgePlacement: BadgePlacement,
    hideBadges: Boolean,
    onClick: Function0<*>,
    focusRequester: b2.z_2?,
    updateFocus: Function1<*, *>?,
    onFirstFocus: Function0<*>?,
    composer: g1.n_2,
    changed: Int,
) {
    invokeComposable({
        StreamRow(stream, compact, skipFocus, badgePlacement, hideBadges, onClick, focusRequester, updateFocus, onFirstFocus)
    }, composer, changed)
}

@Suppress("UNCHECKED_CAST")
@Composable
private fun StreamRow(
    stream: Stream,
    compact: Boolean,
    skipFocus: Boolean,
    badgePlacement: BadgePlacement,
    hideBadges: Boolean,
    onClick: Function0<*>,
    focusRequester: b2.z_2?,
    updateFocus: Function1<*, *>?,
    onFirstFocus: Function0<*>?,
) {
    var modifier: Modifier = Modifier
    if (focusRequester != null) modifier = modifier.focusRequester(focusRequester)
    if (!skipFocus && (updateFocus != null || onFirstFocus != null)) {
        modifier = modifier.onFocusChanged { state ->
            (updateFocus as Function1<Any?, Any?>?)?.invoke(state.isFocused)
            if (state.isFocused) onFirstFocus?.invoke()
        }
    }
    Button(onClick = { onClick.invoke() }, modifier = modifier) {
        val badges = if (hideBadges) "" else stream.badges.joinToString("") { " [${it.name}]" }
        Text(listOfNotNull(stream.addonName, stream.name, stream.title).joinToString(" · ") + badges)
        if (!compact) stream.description?.let { Text(it) }
    }
}

/**
 * What the streams are for: the title with its year, "SxxEyy" for an episode, the provider and
 * group the list came from, and a note when a direct stream is among them.
 */
fun StreamHeaderCard(
    tmdbId: String?,
    type: String?,
    hasDirectStream: Boolean,
    season: Int?,
    episode: Int?,
    title: String?,
    year: Int?,
    providerName: String?,
    group: String?,
    modifier: w1.q_2?,
    composer: g1.n_2,
    changed: Int,
) {
    invokeComposable({
        Column(modifier = modifier ?: Modifier) {
            Text(listOfNotNull(title, year?.toString()).joinToString(" "))
            if (season != null && episode != null) Text("S%02dE%02d".format(season, episode))
            val source = listOfNotNull(providerName, group).joinToString(" · ")
            if (source.isNotEmpty()) Text(source)
            if (hasDirectStream) Text(stringResource(R.string.stream_embedded_group))
        }
    }, composer, changed)
}

/** The error state of the stream list: [message] with retry ([onRetry]); [ButtonContentAction] restarts it. */
fun ErrorState(message: String, onRetry: Function0<*>, composer: g1.n_2, changed: Int) {
    composer.startRestartGroup(-1403318442)
    invokeComposable({ ErrorContent(message, { onRetry.invoke() }) }, composer, changed)
    composer.u()?.g(ButtonContentAction(message, onRetry, changed, 0))
}

@Composable
private fun ErrorContent(message: String, onRetry: () -> Unit) {
    Column {
        Text(message)
        Button(onClick = onRetry) { Text(stringResource(R.string.action_retry)) }
    }
}

/** The loading state while the addons have not answered ([loading]); nothing otherwise. */
@Suppress("UNCHECKED_CAST")
fun LoadingState(loading: Boolean, composer: g1.n_2, changed: Int) {
    composer.startRestartGroup(0x5a0e3c21)
    invokeComposable({ LoadingContent(loading) }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        DialogContentAction(loading, changed, 0) as Function2<CompositionComposer, Int, Unit>
    )
}

@Composable
private fun LoadingContent(loading: Boolean) {
    if (loading) Text("Loading streams…")
}

/** The one-dp divider between stream sections in [color] (packed ARGB): the app's card divider ([app.ui4.CardRenderers]). */
fun SectionDivider(changed: Int, color: Long, composer: g1.n_2, modifier: w1.q_2?) =
    app.ui4.CardRenderers.SectionDivider(changed, color, composer, modifier)

/**
 * A stream of the list as a card (DialogActionLambda kind 3 restarts it): the stream's row, a click running [onAction].
 * The flags, dismiss and the two value callbacks are kept unused.
 */
fun StreamEntryCard(stream: Stream, selected: Boolean, expanded: Boolean, onDismiss: Function0<*>, onAction: Function0<*>,
                    onSelect: Function1<*, *>, onChange: Function1<*, *>, composer: g1.n_2, changed: Int) =
    invokeComposable({
        Button(onClick = { onAction.invoke() }) { Text(listOfNotNull(stream.addonName, stream.name, stream.title).joinToString(" · ")) }
    }, composer, changed)
