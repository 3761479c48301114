package app.shared

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.ui.PrivaViaSettingsUiState
import app.ui.TmdbSettingsUiState
import app.ui.TmdbSettingsViewModel
import app.ui.ToggleEnabled

/**
 * A settings list's first row, taking [focusRequester]: kind 9 PrivaVia's enabled flag, kind 15
 * TMDB's enabled toggle, kind 20 the account's QR sign-in, which runs [value] (close the sheet).
 */
class SettingsRowContent(private val owner: Any?, private val value: Any?, private val focusRequester: FocusRequester, private val kind: Int) :
    @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) = Row()

    @Composable
    fun Row() {
        val modifier = Modifier.focusRequester(focusRequester)
        when (kind) {
            9 -> Text("PrivaVia: ${(((value as State<*>).value) as PrivaViaSettingsUiState).enabled}", modifier)
            15 -> {
                val on = ((value as State<*>).value as TmdbSettingsUiState).enabled
                Button(onClick = { (owner as TmdbSettingsViewModel).onEvent(ToggleEnabled(!on)) }, modifier) { Text("TMDB: ${if (on) "On" else "Off"}") }
            }
            else -> Button(onClick = { (value as Function0<*>).invoke() }, modifier) { Text("Sign in with QR code") }
        }
    }
}

/** The rating order rows' keys: the provider's name. */
class ItemKeyProvider(private val uiState: State<*>, private val kind: Int) : (Int) -> Any {
    override fun invoke(index: Int): Any = (uiState.value as PrivaViaSettingsUiState).ratingOrder[index]
}
