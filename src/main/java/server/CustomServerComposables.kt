package server

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.ServerConfiguration

/** The custom server panel's state under the name its dialog bodies read (ContentLambda2 kinds 4 and 5). */
typealias CustomServerUiState = app.account.ServerConnectionUiState

/** The custom server dialog's pieces in compiled form (ContentLambda2 kinds 4 and 5). */
object CustomServerComposables {
    /**
     * The server address field: [value] (or [placeholder] while empty), each edit handed to
     * [onValueChange], the keyboard's Done running [onDone]. The keyboard type, auto-correct and
     * IME action codes are passed and not used (the field has one form).
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun urlField(
        value: String?, onValueChange: Function1<*, *>, placeholder: String, keyboardType: Int, autoCorrect: Boolean,
        imeAction: Int, onDone: Function0<*>, modifier: w1.q_2?, composer: SlotComposer, changed: Int, defaults: Int,
    ) {
        invokeComposable({
            Column {
                BasicTextField(
                    value = value.orEmpty(),
                    onValueChange = { (onValueChange as (Any?) -> Any?).invoke(it) },
                    modifier = (modifier ?: Modifier) as Modifier,
                    keyboardActions = KeyboardActions(onDone = { onDone.invoke() }),
                    singleLine = true,
                )
                if (value.isNullOrEmpty()) Text(placeholder)
            }
        }, composer, changed)
    }

    /** An error line: [message] in [contentColor] (the [background] is passed and not drawn: the text has no box). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun errorBanner(message: String, background: Color, contentColor: Color, composer: SlotComposer, changed: Int) {
        invokeComposable({ Text(text = message, color = contentColor) }, composer, changed)
    }

    /** A row: [icon] in [tint], then [label] and [value]. */
    @JvmStatic
    fun infoRow(icon: ImageVector, label: String, value: String, tint: Color, composer: SlotComposer, changed: Int) {
        invokeComposable({
            Row {
                Icon(imageVector = icon, contentDescription = null, tint = tint)
                Text("$label: $value")
            }
        }, composer, changed)
    }

    /** The verified server's addresses: the server and its backend. */
    @JvmStatic
    fun configurationDetails(configuration: ServerConfiguration, composer: SlotComposer, changed: Int) {
        invokeComposable({
            Column {
                Text(configuration.serverUrl)
                Text(configuration.backendUrl)
            }
        }, composer, changed)
    }

    /** The Cancel button's content. */
    @JvmField
    val CancelButtonContent: Function3<Any?, Any?, Any?, Any?> = ButtonLabel(R.string.action_cancel)

    /** The Back button's content. */
    @JvmField
    val BackButtonContent: Function3<Any?, Any?, Any?, Any?> = ButtonLabel(R.string.action_back)

    /** A button's content: the string [label] (scope, composer, changed). */
    private class ButtonLabel(private val label: Int) : Function3<Any?, Any?, Any?, Any?> {
        override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
            invokeComposable({ Text(androidx.compose.ui.res.stringResource(label)) }, composer as SlotComposer, changed as Int)
            return Unit
        }
    }
}
