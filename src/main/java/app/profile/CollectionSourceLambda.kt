/*
 * Runs repository work on the owning view model's scope. The profile setting update raises
 * isSaving around the repository call and then hands the result to onResult. The two collection
 * loaders each collect one page of items for a source into a CatalogUpdateCollector built for the
 * given catalog index and refresh flag.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import app.collections.CatalogUpdateCollector
import app.collections.HomeViewModel
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TraktCollectionSource
import kotlinx.coroutines.launch

fun ProfileViewModel.updateProfileSetting(
    profileId: Int,
    value: Int,
    enabled: Boolean,
    onResult: (Result<Unit>) -> Unit,
) {
    viewModelScope.launch {
        isSaving.value = true
        val result = try {
            profileSyncRepository.updateProfileSetting(profileId, value, enabled)
        } finally {
            isSaving.value = false
        }
        onResult(result)
    }
}

fun HomeViewModel.loadTmdbCollection(
    source: TmdbCollectionSource,
    page: Int,
    catalogIndex: Int,
    isRefresh: Boolean,
) {
    viewModelScope.launch {
        tmdbCollectionRepository.collectionItems(source, page)
            .collect(CatalogUpdateCollector(this@loadTmdbCollection, catalogIndex, isRefresh, 0))
    }
}

fun HomeViewModel.loadTraktCollection(
    source: TraktCollectionSource,
    page: Int,
    catalogIndex: Int,
    isRefresh: Boolean,
) {
    viewModelScope.launch {
        traktCollectionRepository.collectionItems(source, page)
            .collect(CatalogUpdateCollector(this@loadTraktCollection, catalogIndex, isRefresh, 1))
    }
}
