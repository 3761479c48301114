package settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import kotlinx.coroutines.CoroutineScope

object SettingsScreens {
    /** A settings page title: [icon] and [title] (LambdaDispatcher kind 26). */
    @JvmStatic fun settingsTitle(title: String, icon: q1.s_2, composer: g1.n_2, changed: Int) {
        invokeComposable({ Row { invokeComposable(icon, currentComposer, 0); Text(title) } }, composer, changed)
    }

    /** A settings entry (kind 27): its title; a click calls [onClick]. */
    @JvmStatic fun settingsEntry(entry: p9.c_2, onClick: kotlin.jvm.functions.Function0<Unit>, composer: g1.n_2, changed: Int) {
        invokeComposable({ Button(onClick = { onClick.invoke() }) { Text(entry.title) } }, composer, changed)
    }
}

/** A text field's context menu (LambdaDispatcher's text branch): Copy puts the selected text on the clipboard. */
class ContextMenuLambda(private val manager: x0.v0_2, private val scope: CoroutineScope, private val context: Context, private val kind: Int) :
    (o0.a_2) -> Unit {
    override fun invoke(menu: o0.a_2) {
        val text = manager.m()?.e ?: return
        val range = manager.w ?: return
        val start = (range.a shr 32).toInt()
        val end = (range.a and 0xffffffffL).toInt()
        if (start == end) return
        menu.item("Copy") {
            (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                .setPrimaryClip(ClipData.newPlainText(null, text.substring(minOf(start, end), maxOf(start, end))))
        }
    }
}
