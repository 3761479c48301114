package app.ui3

import app.livetv2.LiveChannel

/**
 * Kind 0, the form [GroupActionLambda] launches: shows [channel] under the [number] typed, as the
 * channel menu's number prompt does ([ChannelViewModel.setChannelNumber]); null goes back to the
 * playlist's number. No file in the build makes another kind.
 */
class AuthStateEffect(
    private val model: ChannelViewModel,
    private val channel: LiveChannel,
    private val number: Int?,
    private val kind: Int,
) {
    suspend fun run() {
        model.setChannelNumber(channel, number?.toString() ?: "")
    }
}
