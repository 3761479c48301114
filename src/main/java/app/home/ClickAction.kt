/*
 * Packs several unrelated click handlers into one no-argument callback: the kind number picks a
 * branch, and each branch casts the untyped owner, source, payload and holder slots to the types
 * it needs. The branches start live TV playback from the home row, toggle a settings category,
 * pick a theme, pass a VOD episode's url and label to a callback, add a TMDB collection source,
 * relaunch a library job for an entry, and open or resolve a catalog item's files. Nothing is kept
 * between calls, so the caller must put the right object in each slot for the kind it chooses.
 */
package app.home

import androidx.lifecycle.viewModelScope
import pellefen.mapping.CardData
import pellefen.mapping.CatalogItem
import app.collections.CollectionEditorUiState
import app.library2.LibrarySyncAction
import app.library2.LibraryViewModel
import app.livetv2.LiveTvSettings
import app.ondemand.VodEpisode
import app.ondemand.VodItem
import app.ui.SectionSource
import app.ui.SelectTheme
import app.ui.SettingsCategory
import app.ui.SettingsSectionSpec
import app.ui.ThemeSettingsViewModel
import app.ui3.ChannelViewModel
import app.ui3.ItemWrapper
import com.sysalin.livetv.R
import com.sysalin.tv.data.remote.api.TmdbCollectionSearchResult
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
import g1.d3_2
import g1.i1_2
import g1.l1_2
import kotlinx.coroutines.launch

/**
 * Kinds 0 to 5 pick their own branch and any other value falls through to the catalog-file branch;
 * a slot of the wrong type for the chosen kind throws ClassCastException at its cast.
 */
class ClickAction(private val kind: Int, private val owner: Any?, private val source: Any?,
                  private val payload: Any?, private val holder: Any?) : Function0<Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val liveTvActions = holder as LiveTvHomeActions
                val scope = owner as ChannelViewModel
                val item = (source as ItemWrapper).item
                // The tab comes from the view model's current settings, but the
                // guide-or-fullscreen choice below reads the separate settings object passed as
                // payload, so the two can disagree.
                val settings = scope.settings.value as LiveTvSettings
                // The home row source maps to the guide group that gets selected.
                val tabId = when (settings.homeRowSource) {
                    "", "favorites" -> "__fav__"
                    "recent" -> "__recent__"
                    else -> settings.homeRowSource
                }
                // Worked case: homeRowSource "recent" selects "__recent__", an empty string or
                // "favorites" selects "__fav__", and any other value such as "sports" is used
                // unchanged; the group is selected before the channel is played.
                scope.selectGroup(tabId)
                scope.playChannel(item)
                if ((payload as LiveTvSettings).homeRowOpensGuide) {
                    liveTvActions.openGuide()
                } else {
                    // The flag is set before openFullscreen is called, so it is already true when
                    // that callback runs.
                    scope.session.showFullGuide = true
                    liveTvActions.openFullscreen()
                }
            }

            1 -> {
                val highlight = payload as i1_2<Any?>
                val current = source as i1_2<Any?>
                val categoryFlow = current.value as SettingsCategory?
                val sectionId = owner as SettingsSectionSpec
                val id = sectionId.category
                // Clicking the open category clears current and highlights it; clicking while none
                // is open only highlights; clicking a different category while another is open
                // changes neither. Example: current A, click A gives current null and highlight
                // "A".
                if (id == categoryFlow) {
                    current.value = null
                    highlight.value = id.name
                } else if (categoryFlow == null) {
                    highlight.value = id.name
                }
                // Independent of the branch above, an Inline section always writes its category
                // into holder, even right after current was cleared.
                if (sectionId.destination == SectionSource.Inline) {
                    (holder as i1_2<Any?>).value = id
                }
            }

            2 -> {
                val custom = owner as AppTheme
                // Only CUSTOM skips the view model: it sets the payload and holder values to true
                // and sends no SelectTheme event, while every other theme goes through onEvent.
                if (custom == AppTheme.CUSTOM) {
                    val rawText = payload as i1_2<Any?>
                    rawText.value = true
                    (holder as i1_2<Any?>).value = true
                } else {
                    (source as ThemeSettingsViewModel).onEvent(SelectTheme(custom))
                }
            }

            3 -> {
                val vodImportUseCase = owner as (Any?, Any?, Any?) -> Unit
                val searchHistoryTracker = source as VodEpisode
                // The second argument is built by l1_2.k from the item name, the season and the
                // episode with the " · S" and "E" pieces; the third is the holder's value, which
                // must be a String or the cast throws.
                vodImportUseCase.invoke(
                    searchHistoryTracker.url,
                    l1_2.k((payload as VodItem).name, " · S", searchHistoryTracker.season, "E", searchHistoryTracker.episode),
                    (holder as d3_2<*>).value as String,
                )
            }

            // The source is always of type COLLECTION with media type MOVIE and combines the
            // source string, the search result id and the editor's current title before it is
            // handed to the owner callback.
            4 -> {
                (owner as (Any?) -> Unit).invoke(
                    TmdbCollectionSource(
                        TmdbCollectionSourceType.COLLECTION,
                        source as String,
                        (payload as TmdbCollectionSearchResult).id,
                        TmdbCollectionMediaType.MOVIE,
                        (holder as CollectionEditorUiState).title,
                    )
                )
            }

            // The holder value is set to the owner string on every click, even when no job is
            // launched below.
            5 -> {
                (holder as i1_2<Any?>).value = owner as String
                val libraryViewModel2 = source as LibraryViewModel
                val libraryEntry2 = payload as LibraryEntry
                val itemId = libraryEntry2.id
                val type = libraryEntry2.type
                // A blank id or one already in pendingKeys launches nothing; otherwise the earlier
                // collectJob is cancelled before the field is replaced by the new job.
                if (!itemId.isBlank() && !libraryViewModel2.pendingKeys.contains(itemId)) {
                    libraryViewModel2.collectJob?.cancel()
                    libraryViewModel2.collectJob = libraryViewModel2.viewModelScope.launch { LibrarySyncAction(2, libraryViewModel2, itemId, type).run() }
                }
            }

            else -> {
                val libraryViewModel = source as LibraryViewModel
                val catalogItem = owner as CatalogItem
                val files = catalogItem.files
                val size = files.size
                // Zero files shows an error string, exactly one resolves the stream at once with
                // payload passed as the callback, and two or more store the item in holder.
                // Example: 3 files set holder to catalogItem and resolve nothing.
                if (size != 0) {
                    if (size != 1) {
                        (holder as i1_2<Any?>).value = catalogItem
                    } else {
                        libraryViewModel.resolveStream(catalogItem, files.first() as CardData, payload as (Any?) -> Unit)
                    }
                } else {
                    val string = libraryViewModel.context.getString(R.string.cloud_library_no_playable_files)
                    libraryViewModel.showError(string)
                }
            }
        }
    }
}
