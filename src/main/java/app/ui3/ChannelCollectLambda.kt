package app.ui3

import app.livetv2.EpgProgram
import app.livetv2.LiveChannel

/**
 * Forwards collected values to the matching view model lookups.
 */
class ChannelCollectLambda(
    private val viewModel: ChannelViewModel
) {
    suspend operator fun invoke(key: String, program: EpgProgram) =
        viewModel.resolveProgramInfo(key, program)

    /**
     * The stream URL lookup always passes true as the third argument.
     */
    suspend operator fun invoke(channel: LiveChannel, source: String) =
        viewModel.resolveStreamUrl(channel, source, true)
}
