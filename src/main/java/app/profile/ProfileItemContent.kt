/*
 * Renders one lazy-list item by index, and how it reads its fields depends on mode. In chip mode,
 * profiles hold LiveTrackOption values, state is the selection callback and selectedProfileId is a
 * list whose first element gets the focus requester. In button mode, profiles hold UserProfile
 * values, state holds the chosen id that a click writes through ProfileIdSetter, and
 * selectedProfileId names the profile that gets focus.
 */
package app.profile

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.domain.playback.LiveTrackOption
import app.player.ActionCallback2
import app.ui2.ChoiceRowLambda
import app.ui3.HomeUiUtils
import com.sysalin.tv.domain.model.UserProfile

// Mode 0 renders a profile button, any other mode renders an option chip.
internal class ProfileItemContent(
    val profiles: List<Any>,
    val readOnly: Boolean,
    val selectedProfileId: Any?,
    val highlightColor: FocusRequester,
    val state: Any,
    val mode: Int,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        if (mode != 0) {
            val option = profiles[index] as LiveTrackOption

            @Suppress("UNCHECKED_CAST")
            val onSelect = state as (LiveTrackOption) -> Unit

            // Read-only mode never attaches the focus requester to a chip, and the list must be
            // non-empty because first() throws otherwise.
            val isSelected = !readOnly && option == (selectedProfileId as List<*>).first()
            HomeUiUtils.ClickableChip(
                modifier = Modifier.fillMaxWidth(1f).then(
                    if (isSelected) Modifier.focusRequester(highlightColor) else Modifier,
                ),
                selected = option.selected,
                onClick = remember(onSelect, option) { ActionCallback2(onSelect as (Any?) -> Unit, option, 17) },
                content = ChoiceRowLambda(option, 1),
            )
            return
        }

        @Suppress("UNCHECKED_CAST")
        val selectedState = state as MutableState<Int?>
        val profile = profiles[index] as UserProfile
        // Focus follows the fixed selectedProfileId while the selected look follows the live
        // state, so after a click the two can point at different profiles.
        ActionButton(
            text = profileDisplayName(profile),
            onClick = remember(selectedState, profile) { ProfileIdSetter(profile, selectedState, 0) },
            modifier = when {
                selectedProfileId != null && profile.id == selectedProfileId as Int -> Modifier.focusRequester(
                    highlightColor,
                )

                else -> Modifier
            },
            selected = selectedState.value != null && profile.id == selectedState.value,
            highlightWhenFocused = !readOnly,
        )
    }
}
