package app.player

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.playback2.SkipInterval

/** Player pieces called in compiled form as FlagIds.X(..., composer, changed). */
object FlagIds {
    /** Stream autoplay off: the user picks the stream (PlayerTaskLambda kind 1). */
    @JvmField val OFF = com.sysalin.tv.data.local.StreamAutoPlayMode.MANUAL
    /**
     * The skip interval's settings on [modifier]: the interval's type and its span in seconds. No
     * file tells the roles of the five flags, the five callbacks and the four focus requesters: they
     * are kept for the restart. Its restart lambda is [SettingsContentLambda].
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun settingsContent(
        interval: SkipInterval, showA: Boolean, showB: Boolean, showC: Boolean, showD: Boolean, showE: Boolean,
        onA: Function0<*>, onB: Function0<*>, onC: Function0<*>, onD: Function1<Any?, *>, onE: Function0<*>,
        focusA: b2.z_2, focusB: b2.z_2, focusC: b2.z_2, focusD: b2.z_2, modifier: w1.q_2, composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x2a9d5c61)
        invokeComposable({
            Column(modifier) {
                Text(interval.type)
                Text("${interval.startTime} – ${interval.endTime}")
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            SettingsContentLambda(
                interval, showA, showB, showC, showD, showE, onA, onB, onC, onD, onE, focusA, focusB, focusC, focusD,
                modifier, changed,
            ) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * A details header on [modifier]: [title], the other texts and the two numbers where given, the
     * values' texts, and a button with [actionLabel] doing [onAction]. No file tells the use of the
     * two flags: they are kept for the restart. Its restart lambda is [ShowActionInvoker].
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun DetailsHeader(
        flag: Boolean, onAction: Function0<*>, title: String?, actionLabel: String?, thirdText: String?,
        firstNumber: Int?, secondNumber: Int?, fourthText: String?, fifthText: String?, sixthText: String?,
        values: List<*>, modifier: ui.Modifier2, secondFlag: Boolean, composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x63b0e2d5)
        invokeComposable({
            Column(modifier) {
                listOf(title, thirdText, firstNumber?.toString(), secondNumber?.toString(), fourthText, fifthText, sixthText)
                    .filterNot { it.isNullOrBlank() }
                    .forEach { Text(it!!) }
                values.forEach { Text(it.toString()) }
                Button(onClick = { onAction.invoke() }) { Text(actionLabel.orEmpty()) }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ShowActionInvoker(
                flag, onAction, title, actionLabel, thirdText, firstNumber, secondNumber, fourthText, fifthText,
                sixthText, values, modifier, secondFlag, changed,
            ) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /** A track option (compiled form): the track's name on a button under [focus], ✓ while [selected], running [onClick]; restarted by [ScreenLambda2] kind 0. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun TrackOptionItem(track: TrackInfo, selected: Boolean, onClick: Function0<*>, onFocus: Function0<*>, focus: b2.z_2, other: b2.z_2, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x3b7d2a41)
        androidx.compose.runtime.internal.invokeComposable({
            androidx.tv.material3.Button(onClick = { onClick.invoke() }, modifier = b2.d_2.d(w1.n_2.b, focus)) { androidx.tv.material3.Text(if (selected) "✓ ${track.name}" else track.name) }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(ScreenLambda2(track, selected, onClick, onFocus, focus, other, changed) as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>)
    }
}
