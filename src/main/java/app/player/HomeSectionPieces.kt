package app.player

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.common.Outlines

// The item callbacks and the stream row of HomeSectionLambda's lists.

/** A provider's stream result (HomeSectionLambda's stream rows, keyed by [providerId]). */
class StreamResultHolder(val providerId: String)

/** Calls [callback] with [item] (kind 0: the row's pick, 1: its details). */
class SingleArgActionLambda(private val callback: Function1<*, *>, private val item: Any?, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() { (callback as (Any?) -> Any?)(item) }
}

/**
 * An item's action over three captured values: kind 0 hands the stream and the second callback to the first,
 * 3 opens the folder (the folder state holds it), 6 is a poster's click (item, no row key, no index).
 */
@Suppress("UNCHECKED_CAST")
class ThreeArgActionLambda(private val first: Any?, private val second: Any?, private val third: Any?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> (second as (Any?, Any?) -> Any?)(first, third)
            3 -> (third as androidx.compose.runtime.MutableState<Any?>).value = second
            else -> (second as (Any?, Any?, Any?) -> Any?)(first, null, null)
        }
    }
}

/** The focus requester of a list key: the map's, else a new one put in the map (Outlines.createFocusRequester). */
object DebugLogger {
    /** Logs [message] + [detail] under [tag]. */
    fun log(message: String, detail: String?, tag: String) { android.util.Log.d(tag, message + detail) }

    @Suppress("UNCHECKED_CAST")
    fun focusRequesterFor(key: String, requesters: Map<String, FocusRequester>): FocusRequester =
        Outlines.createFocusRequester(key, requesters as MutableMap<String, b2.z_2>) as FocusRequester
}

object StreamRowComposables {
    /** A stream result's row: a button with the provider, OK [onClick], long press [onLongClick]; the other callbacks are kept. */
    @Suppress("UNUSED_PARAMETER")
    fun StreamItem(
        item: StreamResultHolder, focusRequester: FocusRequester?, onClick: () -> Unit, onLongClick: () -> Unit,
        onSelect: () -> Unit, onPairAction: () -> Unit, onDetails: () -> Unit, composer: Composer, changed: Int,
    ) {
        invokeComposable({
            val modifier = if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier
            Button(onClick = onClick, onLongClick = onLongClick, modifier = modifier) { Text(item.providerId) }
        }, composer, changed)
    }
}
