package app.ui

import androidx.compose.runtime.MutableState

/**
 * A dialog that a Live TV settings row opens: [LiveTvSettingsContent]'s rows put one into the section's dialog
 * state (null while none is open). [ChoiceOptionLambda] puts these two.
 */
sealed interface ChoiceOption {
    /** The channel name cleanup words (the Channel Name Cleanup row). */
    data object NameCleanup : ChoiceOption

    /** The channels the user hid (the Hidden Channels row). */
    data object HiddenChannels : ChoiceOption
}

/** Opens the dialog of a row: [index] 28 the channel name cleanup, 29 the hidden channels. */
class ChoiceOptionLambda(private val index: Int, private val state: MutableState<ChoiceOption?>) : () -> Unit {
    override fun invoke() {
        state.value = if (index == 28) ChoiceOption.NameCleanup else ChoiceOption.HiddenChannels
    }
}
