// Stand-in for the toolkit's text context menu helpers (compiled form): a classification's icon and a span that
// runs a remote action.
package textmenu

import android.app.RemoteAction
import android.text.style.ClickableSpan
import android.view.View
import android.view.textclassifier.TextClassification

@Suppress("DEPRECATION")
fun rememberIcon(classification: TextClassification, composer: androidx.compose.runtime.internal.SlotComposer): Any? = classification.icon

fun rememberClickableSpan(action: RemoteAction, composer: androidx.compose.runtime.internal.SlotComposer): Any =
    object : ClickableSpan() { override fun onClick(widget: View) = action.actionIntent.send() }
