package app.player

import androidx.compose.ui.focus.focusRequester
import androidx.media3.common.C

/**
 * The base the player's choice values extend (a subtitle choice such as InternalTrack, a start
 * mode such as ColdStartPrime); the companion holds the player's shared HTTP-fallback rule.
 */
abstract class BadgeAction {
    companion object {
        /** PlaybackPollingLoop: a stream once seen dynamic stays so. */
        @JvmStatic fun stickyDynamic(live: Boolean, wasDynamic: Boolean): Boolean = live || wasDynamic

        /** PlaybackPollingLoop: live when the item is live or dynamic ([contentType] is not read). */
        @JvmStatic @Suppress("UNUSED_PARAMETER")
        fun resolveLive(contentType: String, live: Boolean, dynamic: Boolean): Boolean = live || dynamic

        /** A badge's label (compiled form, UiContentLambda2 kind 3): the text. */
        @JvmStatic @Suppress("UNUSED_PARAMETER")
        fun Label(changed: Int, composer: g1.n_2?, label: String?) =
            androidx.compose.runtime.internal.invokeComposable({ androidx.tv.material3.Text(label.orEmpty()) }, composer!!, changed)

        /**
         * Decides when a failed HTTP load moves to another track (another variant of an adaptive
         * stream) instead of being retried on the same one. Taken only when the loader offers a
         * track fallback and the server answered with a code that retrying the same URL won't
         * fix: 403, 404 or 410 (the segment is gone or refused) or a 5xx server error. Only media,
         * initialization and manifest loads qualify. With no response code (a socket error) it is
         * never taken.
         */
        @JvmStatic
        fun shouldFallback(responseCode: Int?, dataType: Int, trackFallbackAvailable: Boolean): Boolean {
            if (!trackFallbackAvailable || responseCode == null) return false
            val goneOrServerError = responseCode == 403 || responseCode == 404 || responseCode == 410 ||
                responseCode in 500..599
            val mediaLoad = dataType == C.DATA_TYPE_MEDIA || dataType == C.DATA_TYPE_MEDIA_INITIALIZATION ||
                dataType == C.DATA_TYPE_MANIFEST
            return goneOrServerError && mediaLoad
        }

        /**
         * A row of [text] and [subtitle] on [modifier]. Called in compiled form; its restart lambda is
         * [TextContent] (kinds 0 and 1). No file tells the use of [flags]: it is kept for the restart.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun BadgeRow(changed: Int, flags: Int, composer: g1.Composer, text: String, subtitle: String, modifier: w1.Modifier) {
            composer.startRestartGroup(0x0b5e2d71)
            androidx.compose.runtime.internal.invokeComposable({
                androidx.compose.foundation.layout.Row(modifier) {
                    androidx.tv.material3.Text(text)
                    androidx.tv.material3.Text(subtitle)
                }
            }, composer, changed)
            composer.endRestartGroup()?.updateScope(
                TextContent(text, subtitle, modifier, changed, flags, 0)
                    as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
            )
        }

        /**
         * The next-episode card on [modifier]: "Next episode", the episode (season, episode and title),
         * the countdown while an [AutoPlayState] counts down, "Loading…" while [isLoading], Retry
         * ([onRetry]) after an error ([isError]), Back ([onBack]) and Close ([onClose]). No file tells
         * the use of the three focus requesters: they are kept for the restart. Its restart lambda is
         * [ScreenLambda].
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
        fun NextEpisodeCard(
            state: NextEpisodeState, isLoading: Boolean, isError: Boolean, header: b2.z_2, body: b2.z_2, footer: b2.z_2,
            onRetry: Function0<*>, onBack: Function0<*>, onClose: Function0<*>, modifier: w1.q_2, composer: g1.n_2, changed: Int,
        ) {
            composer.startRestartGroup(0x7d3e1a4b)
            androidx.compose.runtime.internal.invokeComposable({
                androidx.compose.foundation.layout.Column(modifier) {
                    val next = state.nextEpisode
                    androidx.tv.material3.Text(androidx.compose.ui.res.stringResource(com.sysalin.livetv.R.string.next_episode_label))
                    androidx.tv.material3.Text("S${next.season}:E${next.episode}")
                    androidx.tv.material3.Text(next.title)
                    (state as? AutoPlayState)?.countdownSec?.let { androidx.tv.material3.Text(it.toString()) }
                    if (isLoading) androidx.tv.material3.Text("Loading…")
                    if (isError) androidx.tv.material3.Button(onClick = { onRetry.invoke() }) {
                        androidx.tv.material3.Text(androidx.compose.ui.res.stringResource(com.sysalin.livetv.R.string.action_retry))
                    }
                    androidx.tv.material3.Button(onClick = { onBack.invoke() }) {
                        androidx.tv.material3.Text(androidx.compose.ui.res.stringResource(com.sysalin.livetv.R.string.action_back))
                    }
                    androidx.tv.material3.Button(onClick = { onClose.invoke() }) {
                        androidx.tv.material3.Text(androidx.compose.ui.res.stringResource(com.sysalin.livetv.R.string.action_close))
                    }
                }
            }, composer, changed)
            composer.endRestartGroup()?.updateScope(
                ScreenLambda(state, isLoading, isError, header, body, footer, onRetry, onBack, onClose, modifier, changed)
                    as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
            )
        }

        /**
         * A stream of the sources list: its name and title on a button that takes [focusRequester] and
         * does [onClick]. No file tells the use of the flags, the badge settings and the two other
         * callbacks: they are kept unused.
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun StreamCard(
            stream: com.sysalin.tv.domain.model.Stream, focusRequester: b2.FocusRequesterCore, first: Boolean, second: Boolean,
            showFileSize: Boolean, showAddonLogo: Boolean, placement: app.stream.BadgePlacement?, onClick: Function0<*>,
            onLongClick: Function1<Any?, *>, onLongSelect: Function0<*>?, composer: g1.n_2, changed: Int, defaults: Int,
        ) {
            androidx.compose.runtime.internal.invokeComposable({
                androidx.tv.material3.Button(
                    onClick = { onClick.invoke() },
                    modifier = androidx.compose.ui.Modifier.focusRequester(focusRequester),
                ) {
                    androidx.compose.foundation.layout.Column {
                        stream.name?.let { androidx.tv.material3.Text(it) }
                        stream.title?.let { androidx.tv.material3.Text(it) }
                    }
                }
            }, composer, changed)
        }

        /** The option index a state holds (StateUpdater kind 13: a control can take focus while it is 0). */
        @JvmStatic
        fun stateOf(state: g1.i1_2<Any?>): Int = state.value as? Int ?: 0
    }
}
