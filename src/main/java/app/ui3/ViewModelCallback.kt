package app.ui3

import app.ui.actions.EffectDisposer

internal class ViewModelCallback(
    private val viewModel: ChannelViewModel,
    val scope: Int,
) : (Any?) -> Any? {
    /**
     * Behavior: kind 0 calls viewModel.toggleHiddenGroup with the given group name;
     * kind 1 is a DisposableEffect body that calls playback.release() and returns
     * its disposer; otherwise calls viewModel.setChannelAlias(null, name).
     */
    override operator fun invoke(p1: Any?): Any? {
        return when (scope) {
            0 -> {
                // The cast throws if p1 is not a non-null String.
                val carouselFocus = p1 as String
                viewModel.toggleHiddenGroup(carouselFocus)
                Unit
            }
            1 -> {
                // Release runs when the effect starts, before the disposer is created.
                viewModel.playback.release()
                EffectDisposer(viewModel, 7)
            }
            else -> {
                val language = p1 as String
                viewModel.setChannelAlias(null, language)
                Unit
            }
        }
    }
}
