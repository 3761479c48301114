package app.ui.detail

import androidx.compose.foundation.Image
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.tv.material3.Button
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import coil3.compose.AsyncImagePainter
import app.runtime.MutableState
import app.ui4.ClickLambda

object StateToggler {
    /** Setter of a state-backed flag: the state takes the value given. */
    @JvmStatic
    fun update(state: MutableState<Boolean>, value: Boolean) {
        state.setValue(value)
    }

    /**
     * A label: [text] in [color] (packed ARGB). [defaults] keeps the form of the call. Its restart lambda is
     * [ClickLambda].
     */
    @JvmStatic
    @Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun ColoredLabel(text: String, color: Long, composer: g1.Composer, changed: Int, defaults: Int) {
        composer.startRestartGroup(0x5b7d2c48)
        invokeComposable({
            Text(text, color = Color(color))
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ClickLambda(changed, defaults, color, text) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * An image card: [painter]'s image, described by [contentDescription], while [isVisible]; a click runs
     * [onPrimaryClick], a long press [onSecondaryClick]. Its restart lambda is [PainterLambda].
     */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST")
    fun imageCard(
        painter: AsyncImagePainter, contentDescription: String?, onPrimaryClick: Function0<*>, onSecondaryClick: Function0<*>,
        isVisible: Boolean, composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x3e6a91c7)
        invokeComposable({
            if (isVisible) {
                Button(onClick = { onPrimaryClick.invoke() }, onLongClick = { onSecondaryClick.invoke() }) {
                    Image(painter, contentDescription)
                }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            PainterLambda(painter, contentDescription, onPrimaryClick, onSecondaryClick, isVisible, changed)
                as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * A labelled item: [icon], [painter]'s image and [label]; a click runs [onClick], a long press [onLongClick],
     * while [isEnabled]. [isSelected], the two times and [onFinished] keep the form of the call. Its restart lambda
     * is [LabeledItemLambda].
     */
    @JvmStatic
    @Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun labeledItem(
        icon: j2.e_2, painter: i2.a_2, label: String, onClick: Function0<*>, onLongClick: Function0<*>, isEnabled: Boolean,
        isSelected: Boolean, startMillis: Long, endMillis: Long, onFinished: Function0<*>, composer: g1.n_2, changed: Int,
        defaults: Int,
    ) {
        composer.startRestartGroup(0x61c4d0b5)
        invokeComposable({
            Button(onClick = { onClick.invoke() }, onLongClick = { onLongClick.invoke() }, enabled = isEnabled) {
                Icon(icon, null)
                Icon(painter as Painter, null)
                Text(label)
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            LabeledItemLambda(
                icon, painter, label, onClick, onLongClick, isEnabled, isSelected, startMillis, endMillis, onFinished, changed,
                defaults,
            ) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * A label: [name], [timestamp], [label] and [duration], each as given. Its restart lambda is
     * [LabelTimestampLambda].
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun labelTimestamp(name: String?, timestamp: Long, label: String?, duration: Long, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x2a6f8e53)
        invokeComposable({
            name?.let { Text(it) }
            Text(timestamp.toString())
            label?.let { Text(it) }
            Text(duration.toString())
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            LabelTimestampLambda(name, timestamp, label, duration, changed) as Function2<CompositionComposer, Int, Unit>
        )
    }
}
