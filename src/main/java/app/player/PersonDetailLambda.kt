package app.player

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.library.AccountInfo
import app.library2.LibraryListEditorState
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.LibraryListPrivacy

/**
 * The body of the library's list editor dialog (`LibraryListEditorDialog`, compiled form): the name
 * and description fields (each under its focus requester, its focus kept in its flag), one button per
 * privacy the account offers (the chosen one marked) and save, which hides the keyboard first. While
 * [enabled] is false nothing can be edited or saved.
 */
class PersonDetailLambda(
    private val state: LibraryListEditorState,
    private val nameFocus: b2.z_2,
    private val keyboard: SoftwareKeyboardController?,
    private val enabled: Boolean,
    private val onNameChanged: (String) -> Unit,
    private val capabilities: AccountInfo,
    private val descriptionFocus: b2.z_2,
    private val onDescriptionChanged: (String) -> Unit,
    private val onPrivacyChanged: (LibraryListPrivacy) -> Unit,
    private val onSave: () -> Unit,
    private val nameFocused: MutableState<Boolean>,
    private val descriptionFocused: MutableState<Boolean>,
) : Function2<g1.n_2, Int, Unit> {
    override fun invoke(composer: g1.n_2, changed: Int) {
        invokeComposable({
            Column {
                Text(stringResource(R.string.library_list_name_label))
                BasicTextField(
                    value = state.name, onValueChange = onNameChanged, enabled = enabled,
                    modifier = Modifier.focusRequester(nameFocus).onFocusChanged { nameFocused.value = it.isFocused },
                )
                Text(stringResource(R.string.library_list_description_label))
                BasicTextField(
                    value = state.description, onValueChange = onDescriptionChanged, enabled = enabled,
                    modifier = Modifier.focusRequester(descriptionFocus).onFocusChanged { descriptionFocused.value = it.isFocused },
                )
                // The first commit's privacy options (SwitchLambda2's last branch): the chosen one in the accent colour,
                // all disabled while saving.
                @Suppress("UNCHECKED_CAST")
                LazyRow(content = SwitchLambda2(7, capabilities, state, onPrivacyChanged, !enabled) as LazyListScope.() -> Unit)
                Button(onClick = { keyboard?.hide(); onSave() }, enabled = enabled) {
                    Text(stringResource(if (enabled) R.string.action_save else R.string.action_saving))
                }
            }
        }, composer as SlotComposer, changed)
    }
}
