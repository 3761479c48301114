/*
 * Performs one entry of a channel's context menu when invoked. Most entries first set menuAnchor
 * to null, then call the view model, put a TextPrompt into textField, or raise the flag through
 * ChannelComposables.setFlag. Both prompts carry a ChannelEditCallback for the same channel: 1
 * marks rename and 0 marks number.
 */
package app.ui3

import kotlinx.coroutines.launch

/**
 * One channel menu entry.
 *
 * [which] selects the action:
 *   - 0  closes the menu and calls [ChannelViewModel.toggleFavorite]
 *   - 1  closes the menu and opens the rename prompt
 *   - 2  closes the menu and opens the channel number prompt
 *   - 3  launches [ChannelCoroutine] with the group id of the open menu
 *   - 4 and others  close the menu and call [ChannelViewModel.toggleHidden]
 */
class ChannelMenuAction(
    val channel: MenuTarget,
    val menuAnchor: g1.i1_2<Any?>,
    val viewModel: ChannelViewModel,
    val textField: g1.i1_2<Any?>,
    val which: Int,
) : () -> Unit {
    /**
     * This constructor takes the view model first and forwards to the primary one with the
     * arguments reordered.
     */
    constructor(
        viewModel: ChannelViewModel,
        channel: MenuTarget,
        menuAnchor: g1.i1_2<Any?>,
        textField: g1.i1_2<Any?>,
        which: Int,
    ) : this(channel, menuAnchor, viewModel, textField, which)

    override fun invoke() {
        when (which) {
            0 -> {
                menuAnchor.value = null
                val ch = channel.channel
                viewModel.toggleFavorite(ch)
                ChannelComposables.setFlag(textField, true)
            }
            1 -> {
                menuAnchor.value = null
                val ch = channel.channel
                // The prompt starts filled with the current name, and its fourth argument is
                // false. The number prompt below passes true and starts from the number as text.
                textField.value = TextPrompt(
                    "Rename channel",
                    ch.name,
                    "Leave empty to use the playlist name",
                    false,
                    ChannelEditCallback(viewModel, channel, 1),
                )
            }
            2 -> {
                menuAnchor.value = null
                val ch = channel.channel
                textField.value = TextPrompt(
                    "Channel number",
                    ch.number.toString(),
                    "Leave empty to use the playlist number",
                    true,
                    ChannelEditCallback(viewModel, channel, 0),
                )
            }
            3 -> {
                // Entry 3 leaves menuAnchor as it is and casts its value to LiveTvUiState, so a
                // null or other value throws before the launch. textField is cleared afterwards,
                // not menuAnchor.
                val mgr = (menuAnchor.value as LiveTvUiState).groupId
                val ch = channel.channel
                androidx.lifecycle.s0_2.i(viewModel).launch(
                    block = ChannelCoroutine(viewModel, mgr, ch, null, 3),
                )
                textField.value = null
            }
            4 -> {
                menuAnchor.value = null
                val ch = channel.channel
                // Unlike entry 0, the flag is raised only when toggleHidden returns true. The else
                // branch repeats this exactly.
                val toggled = viewModel.toggleHidden(ch)
                if (toggled) {
                    ChannelComposables.setFlag(textField, true)
                }
            }
            else -> {
                menuAnchor.value = null
                val ch = channel.channel
                val toggled = viewModel.toggleHidden(ch)
                if (toggled) {
                    ChannelComposables.setFlag(textField, true)
                }
            }
        }
    }
}
