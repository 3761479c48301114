/*
 * Takes a name and passes it, with the captured channel, to the owner's setChannelAlias.
 */
package app.ui3

import app.livetv2.LiveChannel

internal class NameAction(
    private val kind: Int,
    private val owner: ChannelViewModel,
    private val item: LiveChannel
) : (String) -> Unit {
    override fun invoke(name: String) {
        owner.setChannelAlias(item, name)
    }
}
