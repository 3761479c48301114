package app.ui

/**
 * What a local config server answers with, per [kind]: 0 the poster settings, 1 the badge
 * settings, any other kind the addons the badge rules can name.
 */
class ConfigRequestHandler(private val viewModel: ConfigServerViewModel, private val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        0 -> viewModel.posterConfigJson()
        1 -> viewModel.badgeConfigJson()
        else -> viewModel.badgeAddonsJson()
    }
}
