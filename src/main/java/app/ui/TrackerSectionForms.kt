package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.CardDepthStyle

/** Settings sections ScreenContentLambda restarts in compiled form (branches 2 and 3). */
object TrackerSectionForms {
    /** Card depth: on/off ([onEnabled] with the new value), the edge and sheen strengths up a step ([onEdge], [onSheen]), reset and back. */
    @JvmStatic
    fun CardDepthSection(
        style: CardDepthStyle, onEnabled: Function1<Any?, Any?>, onEdge: Function1<Any?, Any?>, onSheen: Function1<Any?, Any?>,
        onReset: Function0<Unit>, onBack: Function0<Unit>, composer: g1.n_2, changed: Int,
    ) = invokeComposable({
        Column {
            Button(onClick = { onEnabled(!style.enabled) }) { Text("Card depth: " + if (style.enabled) "On" else "Off") }
            Button(onClick = { onEdge(((style.edgeStrength + 0.1f) % 1.1f)) }) { Text("Edge: " + style.edgeStrength) }
            Button(onClick = { onSheen(((style.sheenStrength + 0.1f) % 1.1f)) }) { Text("Sheen: " + style.sheenStrength) }
            Button(onClick = onReset) { Text("Reset") }
            Button(onClick = onBack) { Text("Back") }
        }
    }, composer, changed)

    /** The PrivaVia tracker: the account or "Not connected", its message (OK clears it), connect or disconnect, load lists, back. */
    @JvmStatic
    @JvmName("PrivaViaTrackerSection")
    internal fun PrivaViaTrackerSection(
        state: PrivaViaTrackerUiState, onBack: Function0<Unit>, onLoadLists: Function0<Unit>, onConnect: Function0<Unit>,
        onDisconnect: Function0<Unit>, onClearMessage: Function0<Unit>, composer: g1.n_2, changed: Int,
    ) = invokeComposable({
        Column {
            Text(if (state.isConnected) "PrivaVia: " + (state.username ?: "") else "PrivaVia: not connected")
            (state.errorMessage ?: state.statusMessage)?.let { message -> Text(message); Button(onClick = onClearMessage) { Text("OK") } }
            if (state.isConnected) {
                Button(onClick = onLoadLists) { Text("Load lists") }
                Button(onClick = onDisconnect) { Text("Disconnect") }
            } else {
                Button(onClick = onConnect) { Text("Connect") }
            }
            Button(onClick = onBack) { Text("Back") }
        }
    }, composer, changed)
}
