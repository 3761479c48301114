package app.ui

import kotlinx.coroutines.runBlocking

/**
 * Applies settings posted to a local config server, per [kind]: 0 poster settings, any other kind
 * badge settings. Runs on the server's thread; a bad body throws and the server answers 400.
 */
class SettingsCallback(private val viewModel: ConfigServerViewModel, private val kind: Int) : (String) -> Unit {
    override fun invoke(body: String) {
        when (kind) {
            0 -> runBlocking { viewModel.savePosterConfig(body) }
            else -> viewModel.saveBadgeConfig(body)
        }
    }
}
