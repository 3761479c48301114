package app.sidebar

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.mutableStateMapOf

/**
 * The font sizes the fitted sidebar labels settled on, by label, while they are shown; the labels
 * draw at the smallest of them, so all read at one size.
 */
object FittedSizeRegistry {
    private val byLabel = mutableStateMapOf<String, Float>()

    val sizes: Collection<Float> get() = byLabel.values

    fun put(label: String, size: Float) {
        byLabel[label] = size
    }

    fun remove(label: String, size: Float) {
        if (byLabel[label] == size) byLabel.remove(label)
    }
}

/** Registers [fontSize] under [label] while the label is shown (ConstrainedTextContent's effect). */
class FittedSizeEffect(val label: String, val fontSize: Float) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        FittedSizeRegistry.put(label, fontSize)
        return scope.onDispose { FittedSizeRegistry.remove(label, fontSize) }
    }
}
