package app.ui3

/**
 * What the channel menu's text prompts (ChannelMenuAction) do with the text entered for the
 * channel of [target]: kind 1 renames it (blank: the playlist's name), kind 0 renumbers it (blank:
 * the playlist's number).
 */
class ChannelEditCallback(
    private val viewModel: ChannelViewModel,
    private val target: MenuTarget,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(text: String) {
        when (kind) {
            1 -> viewModel.setChannelAlias(target.channel, text)
            else -> viewModel.setChannelNumber(target.channel, text)
        }
    }
}
