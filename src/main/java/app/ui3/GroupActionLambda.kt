/*
 * Handles a result from a channel dialog by casting arg to the type mode expects, launching the
 * follow-up on the view model's scope and calling onDone at once without waiting for that
 * coroutine. Mode 0 adds the channel to the picked group, mode 1 creates a custom group from the
 * text, mode 2 passes a channel number, and other modes set an alias.
 */
package app.ui3

import androidx.lifecycle.viewModelScope
import app.livetv2.ChannelGroup
import app.livetv2.LiveChannel
import app.player.NewCustomGroupTask
import kotlinx.coroutines.launch

internal class GroupActionLambda(
	private val model: ChannelViewModel,
	private val channel: LiveChannel,
	private val onDone: () -> Unit,
	private val mode: Int,
	) : (Any?) -> Unit {
	override fun invoke(arg: Any?) {
		when (mode) {
			0 -> {
				val g = arg as ChannelGroup
				val key = g.id
				model.viewModelScope.launch {
					ChannelCoroutine(model, key, channel, 0).run()
				}
				onDone()
			}

			1 -> {
				val msg = arg as String
				model.viewModelScope.launch {
					NewCustomGroupTask(model, channel, msg, 29).run()
				}
				onDone()
			}

			2 -> {
				val digits = (arg as String).trim()
				// Text that is not a whole integer, such as "12a", gives null, and that null is
				// still passed on.
				val number = digits.toIntOrNull()
				model.viewModelScope.launch {
					AuthStateEffect(model, channel, number, 0).run()
				}
				onDone()
			}

			else -> {
				val alias = arg as String
				model.setChannelAlias(channel, alias)
				onDone()
			}
		}
	}
}
