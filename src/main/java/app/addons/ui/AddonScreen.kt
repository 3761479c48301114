package app.addons.ui

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.Addon

/**
 * One installed addon in the addon manager: its name and, unless [compact], version and
 * description. The card is clickable when [focusable]; [onFocus] runs when it gains focus and
 * [style] is the focus requester the list moves focus with. While [loading] the card takes no
 * clicks.
 */
@Composable
fun AddonDetails(
    addon: Addon,
    compact: Boolean,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {},
    focusable: Boolean = false,
    selected: Boolean = false,
    onFocus: () -> Unit = {},
    onContextAction: (Any?) -> Unit = {},
    loading: Boolean = false,
    style: FocusRequester? = null,
) {
    val content: @Composable () -> Unit = {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(addon.displayName.ifBlank { addon.name })
            if (!compact) {
                if (addon.version.isNotBlank()) Text("v" + addon.version)
                addon.description?.takeIf { it.isNotBlank() }?.let { Text(it) }
            }
        }
    }
    if (!focusable) {
        Surface { content() }
        return
    }
    var modifier: Modifier = Modifier.onFocusChanged { if (it.isFocused) onFocus() }
    if (style != null) modifier = modifier.focusRequester(style)
    Surface(
        onClick = { if (!loading) onClick() },
        onLongClick = { if (!loading) onLongClick() },
        modifier = modifier,
        enabled = !loading,
    ) { content() }
}

/**
 * The header of a section that opens and closes: [label]; a click runs [onClick] (the caller keeps
 * whether it is open). Compiled form (composer and changed flags last), as its restart lambda
 * (app.autoplay.ButtonContentAction) calls it.
 */
fun ExpandableSection(label: String, onClick: Function0<*>, composer: g1.n_2, changed: Int) {
    invokeComposable({ Button(onClick = { onClick.invoke() }) { Text(label) } }, composer, changed)
}

/**
 * An action row: [label]; a click runs [onClick]. Compiled form (composer and changed flags last), as its
 * restart lambda ([app.ui4.ActionLambda], variant 1) calls it.
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun ActionRow(label: String, onClick: Function0<*>, modifier: w1.q_2?, composer: g1.Composer, changed: Int) {
    composer.startRestartGroup(0x6a2d58b1)
    invokeComposable({ Button(onClick = { onClick.invoke() }, modifier = (modifier ?: Modifier) as Modifier) { Text(label) } }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        app.ui4.ActionLambda(changed, 1, label, onClick, modifier) as Function2<CompositionComposer, Int, Unit>
    )
}

/**
 * The addon manager's phone mode: the QR code [bitmap] and the address [serverUrl] it opens; the close
 * button runs [onDismiss]. The other arguments keep the form of the call. Compiled form (composer,
 * changed and defaults flags last), as the first commit calls it; its restart lambda is [QrCodeLambda].
 */
@Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
fun QrCodeDialog(
    bitmap: Bitmap?, serverUrl: String?, instruction: String?, onDismiss: Function0<*>, hasPendingChange: Boolean,
    size: Float, composer: g1.n_2, changed: Int, defaults: Int,
) {
    composer.startRestartGroup(0x2f1c7a43)
    invokeComposable({
        bitmap?.let { Image(bitmap = it.asImageBitmap(), contentDescription = serverUrl) }
        serverUrl?.let { Text(it) }
        Surface(onClick = { onDismiss.invoke() }, content = qrCloseSurfaceContent)
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        QrCodeLambda(bitmap, serverUrl, instruction, onDismiss, hasPendingChange, size, changed, defaults)
            as Function2<CompositionComposer, Int, Unit>
    )
}
