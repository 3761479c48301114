package handlers

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/** Click handlers keyed by [kind] of the opacity dialog. Kind 20 (its Save) hands the opacity to [onSave]. */
class CapturedLambda(
    @JvmField val onSave: (Int) -> Unit,
    @JvmField val selection: g1.i1_2<*>,
    @JvmField val opacityState: g1.p1_2,
    @JvmField val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (kind == 20) onSave(opacityState.intValue)
    }
}

/**
 * The opacity dialog's preset row (a LazyRow's content). Pick: an option is a percentage shown as "N%";
 * a click keeps it in [selection] and sets [opacityState]. The option at [index] takes [requester].
 */
class OpacityOptionItems(
    @JvmField val options: List<*>,
    @JvmField val index: Int,
    @JvmField val requester: b2.z_2,
    @JvmField val rowRequester: b2.z_2,
    @JvmField val selection: g1.i1_2<*>,
    @JvmField val opacityState: g1.p1_2,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?) {
        options.forEachIndexed { i, option ->
            (scope as LazyListScope).item {
                val percent = (option as Number).toInt()
                Button(
                    onClick = { (selection as g1.i1_2<Any?>).value = option; opacityState.intValue = percent },
                    modifier = if (i == index) Modifier.focusRequester(requester) else Modifier,
                ) { Text("$percent%") }
            }
        }
    }
}
