package app.ui3

import app.livetv2.EpgProgram

/**
 * The loaders the live TV screen provides to its rows (MainScreenLambda): variant 0 is the
 * programme fetch (channel key, programme shown) -> the programme to show: the one given, else the
 * one airing now in the channel's guide; variant 1 is the meta fetch (channel, programme) -> the
 * programme's meta preview, which answers null while no meta source is joined to the screen.
 */
class FlagProvider(
    private val viewModel: ChannelViewModel,
    private val unused: Any?,
    private val variant: Int,
) : suspend (Any?, Any?) -> Any? {
    override suspend fun invoke(first: Any?, second: Any?): Any? = when (variant) {
        0 -> {
            val program = second as EpgProgram?
            val channelKey = first as String?
            program ?: channelKey?.let { key ->
                val now = System.currentTimeMillis()
                viewModel.programsByChannel.value[key]?.firstOrNull { now >= it.startMs && now < it.stopMs }
            }
        }
        else -> null
    }
}
