package app.player

import app.livetv2.LiveChannel
import app.ui3.ChannelViewModel

/**
 * Kind 29, the form the live TV group picker ([app.ui3.GroupActionLambda]) launches with the
 * name typed: a new group of the user's own named [text], as the new-group prompt makes it
 * ([ChannelViewModel.setChannelAlias] with no channel), with [channel] added to it ("custom:" +
 * name, as groups of the user's own are keyed). No file in the build makes another kind.
 */
class NewCustomGroupTask(
    private val model: ChannelViewModel,
    private val channel: LiveChannel,
    private val text: String,
    private val kind: Int,
) {
    suspend fun run() {
        val name = text.trim()
        model.setChannelAlias(null, name)
        if (name.isNotEmpty()) model.prefs.addToGroup("custom:$name", channel.key)
    }
}
