package plugins

import app.ui.actions.PluginUiState
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.ScraperInfo

/** Combines the plugin store's flags and lists into the plugin screen's state; the two flags have no field there and are kept unused. */
class PluginCombineTransform(val kind: Int, completion: kotlin.coroutines.Continuation<*>?) :
    suspend (Boolean, Boolean, List<PluginRepository>, List<ScraperInfo>) -> PluginUiState {
    override suspend fun invoke(enabled: Boolean, grouped: Boolean, repositories: List<PluginRepository>, scrapers: List<ScraperInfo>) =
        PluginUiState(repositories = repositories, scrapers = scrapers)
}
