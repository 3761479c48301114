package app.player

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Switch
import androidx.tv.material3.Text
import com.sysalin.livetv.R

/**
 * The base the player's start actions extend (PostFirstFrameResume is one, a marker); the companion
 * holds the live stream pieces called in compiled form as LiveStreamHelper.X(..., composer, changed).
 */
abstract class LiveStreamHelper {
    companion object {
        /** The live badge: "LIVE" and [label]. Its restart lambda is [ActionButtonContent] (variant 0). */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun LiveStreamBadge(label: String, modifier: w1.q_2?, composer: g1.n_2, changed: Int) {
            composer.startRestartGroup(0x1b7e5a2c)
            invokeComposable({ Row { Text("LIVE"); Text(label) } }, composer, changed)
            composer.endRestartGroup()?.updateScope(
                ActionButtonContent(label, modifier, changed, 0) as Function2<CompositionComposer, Int, Unit>
            )
        }

        /**
         * The autoplay badge: "Searching…" while the state searches, the source it found and the
         * countdown's seconds. No file tells the use of [flag]: it is kept for the restart. Its
         * restart lambda is [ComposeContentLambda2] (case 0).
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun showBadge(state: AutoPlayState, flag: Boolean, composer: g1.n_2, changed: Int) {
            composer.startRestartGroup(0x38d2a6f1)
            invokeComposable({
                Row {
                    if (state.searching) Text("Searching…")
                    state.sourceName?.let { Text(it) }
                    state.countdownSec?.let { Text(it.toString()) }
                }
            }, composer, changed)
            composer.endRestartGroup()?.updateScope(
                ComposeContentLambda2(flag, state, changed, 0) as Function2<CompositionComposer, Int, Unit>
            )
        }

        /**
         * A chip group: [title] and [subtitle], a chip per item of [items] (✓ where it is in
         * [selectedItems]) handing the item to [onSelect] while [enabled], then Clear ([onClearAll])
         * and Close ([onDismiss]). No file tells the use of [options] and [labels]: they are kept for
         * the restart. Its restart lambda is [ChipGroupContent].
         */
        /** An item's content type from its addon type ("movie"; "series" or "tv"), else its own [type] (CompletionHandler kind 4). */
        @JvmStatic
        fun resolveContentType(apiType: String, type: com.sysalin.tv.domain.model.ContentType) = when (apiType.lowercase()) {
            "movie" -> com.sysalin.tv.domain.model.ContentType.MOVIE
            "series", "tv" -> com.sysalin.tv.domain.model.ContentType.SERIES
            else -> type
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun ChipGroup(
            items: List<*>, selectedItems: List<*>, title: String, enabled: Boolean, onClearAll: Function0<*>,
            onSelect: Function1<Any?, *>, options: List<*>, labels: List<*>, onDismiss: Function0<*>, subtitle: String,
            composer: g1.n_2, changed: Int, defaultFlags: Int,
        ) {
            composer.startRestartGroup(0x4c1a7e35)
            invokeComposable({
                Column {
                    Text(title)
                    Text(subtitle)
                    Row {
                        items.forEach { item ->
                            Button(onClick = { onSelect.invoke(item) }, enabled = enabled) {
                                Text(if (item in selectedItems) "✓ $item" else item.toString())
                            }
                        }
                    }
                    Button(onClick = { onClearAll.invoke() }) { Text(stringResource(R.string.action_clear)) }
                    Button(onClick = { onDismiss.invoke() }) { Text(stringResource(R.string.action_close)) }
                }
            }, composer, changed)
            composer.endRestartGroup()?.updateScope(
                ChipGroupContent(
                    items, selectedItems, title, enabled, onClearAll, onSelect, options, labels, onDismiss, subtitle,
                    changed, defaultFlags,
                ) as Function2<CompositionComposer, Int, Unit>
            )
        }

        /**
         * A toggle row, drawn while [visible]: a button handing on to [onClick], marked ✓ while
         * [selected], and a switch showing [selected] that calls [onToggle]; both only while
         * [enabled]. No file tells the use of [style]: it is kept for the restart. Its restart
         * lambda is [ToggleContentLambda].
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun toggleContent(
            visible: Boolean, onClick: Function0<*>, style: SubtitleStyle?, enabled: Boolean, selected: Boolean,
            onToggle: Function0<*>, modifier: w1.q_2, composer: g1.n_2, changed: Int,
        ) {
            composer.startRestartGroup(0x5e3b19d2)
            invokeComposable({
                if (visible) {
                    Row(modifier = modifier) {
                        Button(onClick = { onClick.invoke() }, enabled = enabled) { Text(if (selected) "✓" else "") }
                        Switch(checked = selected, onCheckedChange = { onToggle.invoke() }, enabled = enabled)
                    }
                }
            }, composer, changed)
            composer.endRestartGroup()?.updateScope(
                ToggleContentLambda(visible, onClick, style, enabled, selected, onToggle, modifier, changed)
                    as Function2<CompositionComposer, Int, Unit>
            )
        }

        /**
         * The stream card under the name the first commit's [DeferredStreamAction] (variant 0) calls
         * it: [BadgeAction.StreamCard], the same arguments; it registers that restart lambda.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun StreamCard(
            stream: com.sysalin.tv.domain.model.Stream, focusRequester: retry.FocusRequester2, first: Boolean,
            second: Boolean, showFileSize: Boolean, showAddonLogo: Boolean, placement: app.stream.BadgePlacement?,
            onClick: Function0<*>, onLongClick: Function1<Any?, *>, onLongSelect: Function0<*>?, composer: g1.n_2,
            changed: Int, defaults: Int,
        ) {
            composer.startRestartGroup(0x4b7e2c15)
            BadgeAction.StreamCard(
                stream, focusRequester, first, second, showFileSize, showAddonLogo, placement, onClick, onLongClick,
                onLongSelect, composer, changed, defaults,
            )
            composer.endRestartGroup()?.updateScope(
                DeferredStreamAction(
                    stream, focusRequester, first, second, showFileSize, showAddonLogo, placement, onClick, onLongClick,
                    onLongSelect, changed, defaults,
                ) as Function2<CompositionComposer, Int, Unit>
            )
        }
    

        /**
         * The "still watching?" prompt: the next episode of [state] as S:E and its title, a button
         * that goes on ([onContinue]) and one that stops ([onStop]), both while [enabled]. Its restart
         * lambda is [DialogLambda] kind 0.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun StillWatchingDialog(
            state: StillWatchingState, enabled: Boolean, onContinue: Function0<*>, onStop: Function0<*>, composer: g1.n_2,
            changed: Int,
        ) {
            composer.startRestartGroup(0x6a2f0c31)
            invokeComposable({
                Column {
                    Text("Still watching?")
                    val next = state.nextEpisode
                    Text("S${next.season}:E${next.episode} ${next.title}")
                    Button(onClick = { onContinue.invoke() }, enabled = enabled) { Text("Continue") }
                    Button(onClick = { onStop.invoke() }, enabled = enabled) { Text("Stop") }
                }
            }, composer, changed)
            composer.endRestartGroup()?.updateScope(
                DialogLambda(state, enabled, onContinue, onStop, changed, 0) as Function2<CompositionComposer, Int, Unit>
            )
        }

        /**
         * A row of [label] and [value] on [modifier]. No file tells the use of [flag]: it is kept for the
         * restart. Its restart lambda is [DialogLambda] kind 1.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun InfoRow(label: String, value: String, flag: Boolean, modifier: w1.q_2, composer: g1.n_2, changed: Int) {
            composer.startRestartGroup(0x6a2f0c32)
            invokeComposable({
                Row(modifier = modifier) {
                    Text(label)
                    Text(value)
                }
            }, composer, changed)
            composer.endRestartGroup()?.updateScope(
                DialogLambda(label, value, flag, modifier, changed) as Function2<CompositionComposer, Int, Unit>
            )
        }

        /** A toggle row (compiled form): a button on [modifier] under [focus] showing on/off, running [onClick]; restarted by [ScreenLambda2] kind 2. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun ToggleActionRow(enabled: Boolean, onClick: Function0<*>, focus: b2.z_2, onChange: Function1<*, *>, onFocus: Function0<*>, modifier: w1.q_2?, composer: g1.n_2, changed: Int) {
            composer.startRestartGroup(0x4c2e8b17)
            androidx.compose.runtime.internal.invokeComposable({
                androidx.tv.material3.Button(onClick = { onClick.invoke() }, modifier = b2.d_2.d(modifier ?: w1.n_2.b, focus)) { androidx.tv.material3.Text(if (enabled) "On" else "Off") }
            }, composer, changed)
            composer.endRestartGroup()?.updateScope(ScreenLambda2(enabled, onClick, focus, onChange, onFocus, modifier, changed) as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>)
        }
    }
}
