package app.components

import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/**
 * A settings row's action button in compiled form; restart lambda app.profile.ComposeLambda variant 11 (the
 * generic constructor: title, flag, the two requesters, the click). Picks, since no file tells more: the flag
 * enables the button, [focusRequester] is the row's own and [nextFocus] the one Down moves to.
 */
object SettingsRows {
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST")
    fun ActionRow(title: String, enabled: Boolean, focusRequester: b2.z_2, nextFocus: b2.z_2, onClick: Function0<*>, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x6a41c0d4)
        invokeComposable({
            Button(
                onClick = { onClick.invoke() },
                modifier = Modifier.focusRequester(focusRequester).focusProperties { down = nextFocus },
                enabled = enabled,
            ) { Text(title) }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            app.profile.ComposeLambda(title, enabled, focusRequester, nextFocus, onClick, changed, 11) as Function2<CompositionComposer, Int, Unit>
        )
    }
}
