package app.library2

import kotlinx.coroutines.flow.update

/**
 * The library's layout preference collectors (StateCollectorLambda kinds 4-6): 0 the poster width and
 * corner radius ([LibraryEditorStateUpdater]), 1 the custom poster URL pattern, 2 the screens that
 * show custom posters. The state is filtered again, as the posters shown follow both.
 */
class PreferenceCollector(private val owner: LibraryViewModel, private val kind: Int) : suspend (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(value: Any?) {
        when (kind) {
            0 -> LibraryEditorStateUpdater(owner).invoke(value as Pair<Int, Int>)
            1 -> owner.uiStateFlow.update { owner.applyFilters(it.copy(customPosterUrlPattern = value as String)) }
            else -> owner.uiStateFlow.update { owner.applyFilters(it.copy(customPosterEnabledScreens = value as Set<String>)) }
        }
    }
}
