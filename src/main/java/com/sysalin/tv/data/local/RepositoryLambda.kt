package com.sysalin.tv.data.local

import kotlinx.coroutines.flow.update
import library.LibraryViewModel

/**
 * The library's reaction to a new selection (StateCollectorLambda kind 7: [kind] 3): the profile,
 * the signed-in list source, the selected list and the sort option. The shown items are derived
 * again from the state for that selection.
 */
class RepositoryLambda(private val kind: Int, private val owner: LibraryViewModel) : suspend (Any?) -> Unit {
    override suspend fun invoke(selection: Any?) {
        owner.uiStateFlow.update { owner.recomputeDerivedState(it) }
    }
}
