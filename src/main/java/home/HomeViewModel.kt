package home

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The home source choice; picks: a saved id restores, the default is the first source, the target is the source's own. */
class HomeViewModel(
    private val sources: List<HomeSource>,
    private val savedId: String?,
    val config: HomeConfig,
    val preferences: StateFlow<HomePreferences>,
) {
    val selection = MutableStateFlow(HomeSelection(null))
    var appliedTarget: String? = null
        private set
    fun restoreSource(): HomeSource? = savedId?.let(::findSource)
    fun selectSource(source: HomeSource) { selection.value = HomeSelection(source.id) }
    fun findSource(id: String?): HomeSource? = sources.firstOrNull { it.id == id }
    fun loadDefaultSource(): HomeSource? = sources.firstOrNull()
    fun resolveTarget(source: HomeSource): String? = source.target
    fun applyTarget(target: String) { appliedTarget = target }
}

data class HomeSource(val id: String, val target: String?)
data class HomeSelection(val selectedId: String?)
class HomeConfig(val forceApply: Boolean)
data class HomePreferences(val autoApply: Boolean)

/** The home rows as the row-count scroll reads them. */
data class HomeUiState(val rows: List<HomeRow>)
data class HomeRow(val id: String, val visible: Boolean)
