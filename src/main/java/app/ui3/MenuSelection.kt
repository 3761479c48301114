package app.ui3

import androidx.compose.runtime.MutableState

/**
 * A guide menu pick on [target]: closes the menu ([menu], [selected]), then plays the block's programme
 * as catch-up from its start, or the channel live when the block has none; [result] turns true once it plays.
 */
@Suppress("UNCHECKED_CAST")
fun handleMenuSelection(viewModel: ChannelViewModel, selected: MutableState<*>, result: MutableState<*>, menu: MutableState<*>, target: MenuTarget) {
    (selected as MutableState<Any?>).value = null
    (menu as MutableState<Any?>).value = null
    val program = target.block?.program
    val started = if (program != null) viewModel.startCatchupPlayback(target.channel, program, 0L) else true.also { viewModel.playChannel(target.channel) }
    if (started) (result as MutableState<Any?>).value = true
}
