/*
 * Runs one preference update, picked by mode, that files a channel's key under a group or library
 * tab when a launched coroutine calls run or invoke. Mode 0 adds to the group directly. Mode 1
 * does the same only for "custom:" keys. The other modes either post their update to
 * prefs.dispatcher through SharedHelpers.runOn or hand a ChannelListUpdater to prefs.update. The
 * secondary constructors either fix mode at 1 or 2 or pass mode through.
 */
package app.ui3

import app.livetv.ChannelListUpdater
import app.livetv.LibraryTabUpdate
import app.livetv.PrefUpdateLambda
import app.livetv2.LiveChannel
import app.ui4.SharedHelpers
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class ChannelCoroutine(
	private val model: ChannelViewModel,
	private val key: String,
	private val channel: LiveChannel,
	private val mode: Int,
	) : suspend (CoroutineScope) -> Unit {
	/** As the block of launch (the first-commit callers pass the continuation slot as null). */
	override suspend fun invoke(scope: CoroutineScope) = run()

	suspend fun `run`() {
		when (mode) {
			0 -> {
				val prefs = model.prefs
					prefs.addToGroup(key, channel.key)
			}

			1 -> {
				val selectedId = channel.key
				val prefs = model.prefs
				// A key such as "custom:kids" is added directly. Any other key goes through
				// PrefUpdateLambda with flag 0, while mode 3 uses flag 1.
				if (key.startsWith("custom:")) {
					prefs.addToGroup(key, selectedId)
				} else {
					SharedHelpers.runOn(prefs.dispatcher, PrefUpdateLambda(prefs, key, selectedId, 0))
				}
			}

			2 -> {
				val prefs = model.prefs
				val selectedId = channel.key
				SharedHelpers.runOn(prefs.dispatcher, LibraryTabUpdate(0, prefs, selectedId))
				SharedHelpers.runOn(prefs.dispatcher, LibraryTabUpdate(1, prefs, key))
			}

			3 -> {
				val prefs = model.prefs
				val selectedId = channel.key
				SharedHelpers.runOn(prefs.dispatcher, PrefUpdateLambda(prefs, key, selectedId, 1))
			}

			else -> {
				val prefs = model.prefs
				val selectedId = channel.key
				prefs.update(ChannelListUpdater(key, selectedId, 1))
			}
		}
	}

	constructor(key: String, model: ChannelViewModel, channel: LiveChannel) : this(model, key, channel, 1)

	constructor(model: ChannelViewModel, channel: LiveChannel, key: String) : this(model, key, channel, 2)

	constructor(key: String, model: ChannelViewModel, channel: LiveChannel, continuation: Continuation<*>?) : this(model, key, channel, 1)

	constructor(model: ChannelViewModel, key: String, channel: LiveChannel, continuation: Continuation<*>?, mode: Int) : this(model, key, channel, mode)
}
