package app.addons.ui

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.focus.FocusRequester2

/**
 * The addon manager's install field (kind 0): the manifest URL (typed in the field) and Install, which hides the keyboard and
 * installs. The focus requesters and [input] keep the form of the call.
 */
@Suppress("UNCHECKED_CAST")
class ContentSlot(
    @JvmField val fieldFocus: FocusRequester2, @JvmField val titleFocus: FocusRequester2, @JvmField val owner: AddonRepository,
    @JvmField val keyboard: SoftwareKeyboardController, @JvmField val input: MutableState<*>, @JvmField val submitFocus: FocusRequester2,
    @JvmField val uiState: MutableState<AddonManagerUiState>, @JvmField val kind: Int,
) : Function3<Any?, g1.n_2, Int, Unit> {
    override fun invoke(scope: Any?, composer: g1.n_2, changed: Int) {
        val state = uiState.value
        invokeComposable({
            BasicTextField(value = state.installUrl, onValueChange = owner::onInstallUrlChange, singleLine = true)
            Button(onClick = { keyboard.hide(); owner.submit() }) { Text(if (state.isInstalling) "Installing…" else "Install") }
        }, composer, changed)
    }
}
