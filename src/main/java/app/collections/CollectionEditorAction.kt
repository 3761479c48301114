/*
 * Turns a numeric action id into one editing step on the collections editor state held by
 * CollectionsViewModel. The class is a no-argument function, so each instance fixes one view model
 * and one id and runs that step when invoked. Most ids either call a reset or load method on the
 * view model, or rewrite fields of viewModel.mutableState in a compare-and-set loop that rereads
 * the state and retries until no other write came in between. The larger branches check Trakt and
 * TMDB input, save the folder being edited into the folder list, and build TMDB sources from the
 * builder fields before handing them to selectSources or appendSources.
 */
package app.collections

import androidx.lifecycle.viewModelScope
import app.playback.StringBuilderHelper
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.TmdbCollectionFilters
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSort
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
import kotlinx.coroutines.launch

/**
 * The id alone chooses the step, and any id outside 0 to 23 runs the final branch, which builds
 * discover sources.
 */
class CollectionEditorAction(
    val viewModel: CollectionsViewModel,
    val actionId: Int
) : () -> Unit {
    override fun invoke() {
        // Several ids share a step: 0 and 14 reset display fields, 1 and 10 source fields, 2 and 5
        // advanced fields, 6 and 7 sort fields, 8 and 9 filter fields, and 11 and 12 editor
        // fields.
        when (actionId) {
            0 -> {
                viewModel.resetDisplayFields()
            }
            1 -> {
                viewModel.resetSourceFields()
            }
            2 -> {
                viewModel.resetAdvancedFields()
            }
            3 -> {
                val mutableState = viewModel.mutableState
                // The input is trimmed before the blank check, so surrounding spaces never reach
                // addTraktListSource. Blank input only sets the error text and adds nothing.
                val traktInput = mutableState.value.traktInput.trim()
                if (traktInput.isBlank()) {
                    while (true) {
                        val current = mutableState.value
                        val updated = current.copy(traktSearchError = viewModel.getString(R.string.collections_editor_error_trakt_list_name_id_or_url))
                        // compareAndSet fails when another writer replaced the state after it was
                        // read. The loop then copies the newer state, so that other write is not
                        // lost.
                        if (mutableState.compareAndSet(current, updated))
                            break
                    }
                } else {
                    viewModel.addTraktListSource(traktInput)
                }
            }
            4 -> {
                val flow = viewModel.mutableState
                val currentVal = flow.value
                // Same check as id 3, but it tests the untrimmed text and shows a different error
                // message. The trim happens only when the input is passed on. Whitespace-only text
                // still counts as blank, because isBlank ignores whitespace.
                if (currentVal.traktInput.isBlank()) {
                    while (true) {
                        val latest = flow.value
                        val replacement = latest.copy(traktSearchError = viewModel.getString(R.string.collections_editor_error_trakt_list_id_or_url))
                        if (flow.compareAndSet(latest, replacement))
                            break
                    }
                } else {
                    viewModel.addTraktListSource(currentVal.traktInput.trim())
                }
            }
            5 -> {
                viewModel.resetAdvancedFields()
            }
            6 -> {
                viewModel.resetSortFields()
            }
            7 -> {
                viewModel.resetSortFields()
            }
            8 -> {
                viewModel.resetFilterFields()
            }
            9 -> {
                viewModel.resetFilterFields()
            }
            10 -> {
                viewModel.resetSourceFields()
            }
            11 -> {
                viewModel.resetEditorFields()
            }
            12 -> {
                viewModel.resetEditorFields()
            }
            13 -> {
                val mutableState = viewModel.mutableState
                while (true) {
                    val currentState = mutableState.value
                    // With no folder open, or with a folder that has no sources, the loop breaks
                    // and nothing is saved. A folder therefore needs at least one source to be
                    // stored.
                    val folder = currentState.editingFolder ?: break
                    if (folder.sources.isEmpty()) {
                        break
                    }
                    var titleRaw = folder.title
                    // A blank title is replaced by the localized untitled-folder text, so a saved
                    // folder never has a blank title.
                    val stableTitle = if (titleRaw.isBlank()) {
                        viewModel.getString(R.string.collection_editor_untitled_folder)
                    } else {
                        titleRaw
                    }
                    // Each optional URL below is normalized the same way: null or blank becomes
                    // null, and anything else is kept as it is, without trimming. For example, a
                    // cover of "  " is saved as null, while " a " stays " a ".
                    var coverTrimmed = folder.coverImageUrl
                    var coverFinal: String?
                    if (coverTrimmed != null && coverTrimmed.isNotBlank()) {
                        coverFinal = coverTrimmed
                    } else {
                        coverFinal = null
                    }
                    var heroTrimmed = folder.heroBackdropUrl
                    var heroFinal: String?
                    if (heroTrimmed != null && heroTrimmed.isNotBlank()) {
                        heroFinal = heroTrimmed
                    } else {
                        heroFinal = null
                    }
                    var videoBlank = folder.heroVideoUrl
                    var videoFinal: String?
                    if (videoBlank != null && videoBlank.isNotBlank()) {
                        videoFinal = videoBlank
                    } else {
                        videoFinal = null
                    }
                    var logoFinal: String? = folder.titleLogoUrl
                    // The normalized copy is built once, from the state read at the start of the
                    // outer loop. The inner loop retries only the list update.
                    var updatedFolder = folder.copy(
                        coverImageUrl = coverFinal,
                        title = stableTitle,
                        heroBackdropUrl = heroFinal,
                        titleLogoUrl = if (logoFinal == null || logoFinal.isBlank()) {
                            null
                        } else {
                            logoFinal
                        },
                        heroVideoUrl = videoFinal
                    )
                    while (true) {
                        // The folder list is reread on each try, so a concurrent change to other
                        // folders is kept.
                        val curr = mutableState.value
                        val existingFolders = curr.folders
                        val itx = existingFolders.iterator()
                        // A linear search for the folder with the same id: foundIndex counts the
                        // folders passed and becomes -1 if none match. For example, ids [a, b, c]
                        // with b being edited give 1, and an id not in the list gives -1.
                        var foundIndex = 0
                        while (true) {
                            if (!itx.hasNext()) {
                                foundIndex = -1
                                break
                            }
                            val itm = itx.next()
                            if (itm.id == updatedFolder.id) {
                                break
                            }
                            foundIndex++
                        }
                        // Replace the saved folder in place, or append it when it is new
                        val newFolders: List<CollectionFolder> = if (foundIndex >= 0) {
                            existingFolders.toMutableList().apply {
                                set(foundIndex, updatedFolder)
                            }
                        } else {
                            existingFolders + updatedFolder
                        }
                        // Saving also clears editingFolder and closes the folder editor and all
                        // four pickers.
                        val replaced = curr.copy(
                            editingFolder = null,
                            showFolderEditor = false,
                            folders = newFolders,
                            showSourceTypePicker = false,
                            showCatalogPicker = false,
                            showTmdbSourcePicker = false,
                            showTraktSourcePicker = false
                        )
                        if (mutableState.compareAndSet(curr, replaced)) {
                            // Returning here is the only way out of both loops once a folder has
                            // been saved.
                            return
                        }
                    }
                }
            }
            14 -> {
                viewModel.resetDisplayFields()
            }
            15 -> {
                // Ids 15 and 17 run the same TMDB search on the trimmed input and differ only in
                // the second argument, 1 or 0. Blank input returns without searching.
                val trimmedInput = viewModel.mutableState.value.tmdbInput.trim()
                if (trimmedInput.isBlank()) {
                    return
                }
                viewModel.searchTmdbSources(trimmedInput, 1)
            }
            16 -> {
                val mutableState = viewModel.mutableState
                while (true) {
                    val currentState = mutableState.value
                    val changed = currentState.copy(
                        editingFolder = currentState.editingFolder?.copy(coverImageUrl = null, coverEmoji = null)
                    )
                    if (mutableState.compareAndSet(currentState, changed))
                        break
                }
            }
            17 -> {
                val trimmedInput = viewModel.mutableState.value.tmdbInput.trim()
                if (trimmedInput.isBlank()) {
                    return
                }
                viewModel.searchTmdbSources(trimmedInput, 0)
            }
            18 -> {
                val mutableState = viewModel.mutableState
                while (true) {
                    val currentState = mutableState.value
                    val changed = currentState.copy(showCoverPicker = true)
                    if (mutableState.compareAndSet(currentState, changed))
                        break
                }
            }
            19 -> {
                val mutableState = viewModel.mutableState
                while (true) {
                    val currentState = mutableState.value
                    val existingFolder = currentState.editingFolder
                    // Keeps an existing cover URL, or sets a non-null empty one when there was
                    // none, and removes the emoji. With no open folder, editingFolder stays null.
                    val updatedFolder = existingFolder?.copy(coverImageUrl = existingFolder.coverImageUrl ?: "", coverEmoji = null)
                    val changed = currentState.copy(editingFolder = updatedFolder)
                    if (mutableState.compareAndSet(currentState, changed))
                        break
                }
            }
            20 -> {
                val mutableState = viewModel.mutableState
                while (true) {
                    val currentState = mutableState.value
                    val changed = currentState.copy(showCatalogPicker = true)
                    if (mutableState.compareAndSet(currentState, changed))
                        break
                }
            }
            21 -> {
                val mutableState = viewModel.mutableState
                while (true) {
                    val currentState = mutableState.value
                    // Opening the TMDB picker resets the builder: preset mode, movie media type,
                    // popular-descending sort, default filters, empty inputs and results, no
                    // error, no preview, and no source index under edit.
                    val changed = currentState.copy(
                        showTmdbSourcePicker = true,
                        editingTmdbSourceIndex = null,
                        tmdbBuilderMode = TmdbCollectionBuilderMode.PRESETS,
                        tmdbInput = "",
                        tmdbTitleInput = "",
                        tmdbMediaType = TmdbCollectionMediaType.MOVIE,
                        isTmdbLoading = false,
                        tmdbSortBy = TmdbCollectionSort.POPULAR_DESC.value,
                        tmdbFilters = TmdbCollectionFilters(),
                        tmdbCompanyResults = emptyList(),
                        tmdbCollectionResults = emptyList(),
                        tmdbSearchError = null,
                        sourcePreview = null
                    )
                    if (mutableState.compareAndSet(currentState, changed))
                        break
                }
            }
            22 -> {
                val mutableState = viewModel.mutableState
                while (true) {
                    val currentState = mutableState.value
                    // Opening the Trakt picker resets its inputs and results and sets the sort to
                    // rank ascending. isTraktLoading is set to true before loadTraktListPicks is
                    // called, so the flag is already on when the load starts.
                    val changed = currentState.copy(
                        showTraktSourcePicker = true,
                        editingTraktSourceIndex = null,
                        traktInput = "",
                        traktTitleInput = "",
                        traktMediaType = TmdbCollectionMediaType.MOVIE,
                        isTraktLoading = true,
                        traktSortBy = "rank",
                        traktSortHow = "asc",
                        traktSearchResults = emptyList(),
                        traktSearchError = null,
                        sourcePreview = null
                    )
                    if (mutableState.compareAndSet(currentState, changed))
                        break
                }
                viewModel.loadTraktListPicks()
                return
            }
            23 -> {
                val mutableState = viewModel.mutableState
                val currentState = mutableState.value
                val currentMode = currentState.tmdbBuilderMode
                val currentInput = currentState.tmdbInput.trim()
                // Accept a bare numeric id or pull it out of a TMDB URL
                var parsedId = currentInput.toIntOrNull()
                if (parsedId == null) {
                    // The first pattern takes the digits after a list, collection, company,
                    // network or person path segment. The second pattern, tried only when the
                    // first finds nothing, takes the value of an id= query parameter. For example,
                    // "collection/10" gives 10, "x?id=42" gives 42, and "abc" leaves parsedId
                    // null.
                    val sourceUrlPattern = StringBuilderHelper.find("(?:list|collection|company|network|person)/(\\d+)", currentInput)
                    parsedId = sourceUrlPattern?.groupValues?.getOrNull(1)?.toIntOrNull()
                    if (parsedId == null) {
                        val apiIdPattern = StringBuilderHelper.find("[?&]id=(\\d+)", currentInput)
                        parsedId = apiIdPattern?.groupValues?.getOrNull(1)?.toIntOrNull()
                    }
                }
                var titleInput = currentState.tmdbTitleInput
                if (titleInput.isBlank()) {
                    // A blank title falls back to a mode-specific default followed by the id. For
                    // example, PUBLIC_LIST with id 42 gives the default list text plus " 42". With
                    // no id, trim removes the trailing space. Any other mode uses the discover
                    // text without an id.
                    val tmdbSearchSuffix: String = when (currentMode) {
                        TmdbCollectionBuilderMode.PUBLIC_LIST -> {
                            (viewModel.getString(R.string.collections_editor_tmdb_default_list) + " " + (parsedId ?: "")).trim()
                        }
                        TmdbCollectionBuilderMode.PRODUCTION -> {
                            (viewModel.getString(R.string.collections_editor_tmdb_default_production) + " " + (parsedId ?: "")).trim()
                        }
                        TmdbCollectionBuilderMode.NETWORK -> {
                            (viewModel.getString(R.string.collections_editor_tmdb_default_network) + " " + (parsedId ?: "")).trim()
                        }
                        TmdbCollectionBuilderMode.COLLECTION -> {
                            (viewModel.getString(R.string.collections_editor_tmdb_collection) + " " + (parsedId ?: "")).trim()
                        }
                        TmdbCollectionBuilderMode.PERSON -> {
                            (viewModel.getString(R.string.collections_editor_tmdb_person_credits) + " " + (parsedId ?: "")).trim()
                        }
                        TmdbCollectionBuilderMode.DIRECTOR -> {
                            (viewModel.getString(R.string.collections_editor_tmdb_director_credits) + " " + (parsedId ?: "")).trim()
                        }
                        else -> {
                            viewModel.getString(R.string.collections_editor_tmdb_default_discover)
                        }
                    }
                    titleInput = tmdbSearchSuffix
                }
                // PRESETS and any other unlisted mode map to DISCOVER.
                val sourceType = when (currentMode) {
                    TmdbCollectionBuilderMode.PUBLIC_LIST -> TmdbCollectionSourceType.LIST
                    TmdbCollectionBuilderMode.COLLECTION -> TmdbCollectionSourceType.COLLECTION
                    TmdbCollectionBuilderMode.PRODUCTION -> TmdbCollectionSourceType.COMPANY
                    TmdbCollectionBuilderMode.NETWORK -> TmdbCollectionSourceType.NETWORK
                    TmdbCollectionBuilderMode.PERSON -> TmdbCollectionSourceType.PERSON
                    TmdbCollectionBuilderMode.DIRECTOR -> TmdbCollectionSourceType.DIRECTOR
                    else -> TmdbCollectionSourceType.DISCOVER
                }
                // Every type except DISCOVER needs an id. Without one, only the error text is set
                // and no source is built.
                if (sourceType != TmdbCollectionSourceType.DISCOVER && parsedId == null) {
                    while (true) {
                        val curr = mutableState.value
                        val changed = curr.copy(tmdbSearchError = viewModel.getString(R.string.collections_editor_error_valid_tmdb_id_or_url))
                        if (mutableState.compareAndSet(curr, changed))
                            break
                    }
                } else {
                    // sourceMediaType is read only by the LIST and COLLECTION branch below. A
                    // COLLECTION source is therefore always MOVIE, and a LIST source uses the
                    // media type picked in the builder.
                    var sourceMediaType = when (sourceType) {
                        TmdbCollectionSourceType.NETWORK -> TmdbCollectionMediaType.TV
                        TmdbCollectionSourceType.COMPANY, TmdbCollectionSourceType.COLLECTION -> TmdbCollectionMediaType.MOVIE
                        TmdbCollectionSourceType.LIST, TmdbCollectionSourceType.PERSON,
                        TmdbCollectionSourceType.DIRECTOR, TmdbCollectionSourceType.DISCOVER -> currentState.tmdbMediaType
                    }
                    // The other source types build one source per media type returned by
                    // mediaTypesFor, all sharing the same id, sort and filters.
                    var mediaTypesList = CollectionsViewModel.mediaTypesFor(currentState, sourceType)
                    if (sourceType == TmdbCollectionSourceType.LIST || sourceType == TmdbCollectionSourceType.COLLECTION) {
                        viewModel.selectSources(listOf(TmdbCollectionSource(sourceType, titleInput, parsedId, sourceMediaType, currentState.tmdbSortBy, currentState.tmdbFilters)))
                    } else {
                        val buildSources = mediaTypesList.map { currentMediaType ->
                            val titleStr = viewModel.withMediaTypeSuffix(titleInput, currentMediaType, mediaTypesList.size > 1)
                            TmdbCollectionSource(
                                type = sourceType,
                                title = titleStr,
                                tmdbId = parsedId,
                                mediaType = currentMediaType,
                                sortBy = currentState.tmdbSortBy,
                                filters = currentState.tmdbFilters
                            )
                        }
                        viewModel.selectSources(buildSources)
                    }
                }
                return
            }
            else -> {
                // Builds DISCOVER sources with no TMDB id, one per media type from mediaTypesFor.
                // Each is titled with the entered title, or the default discover text when that
                // title is blank. Unlike id 23, these go to appendSources, with null as the first
                // argument, rather than to selectSources.
                val currentState = viewModel.mutableState.value
                var ttl = currentState.tmdbTitleInput
                if (ttl.isBlank()) {
                    ttl = viewModel.getString(R.string.collections_editor_tmdb_default_discover)
                }
                val mtList = CollectionsViewModel.mediaTypesFor(currentState, TmdbCollectionSourceType.DISCOVER)
                val sources = mtList.map { mtName ->
                    val tName = viewModel.withMediaTypeSuffix(ttl, mtName, mtList.size > 1)
                    TmdbCollectionSource(
                        type = TmdbCollectionSourceType.DISCOVER,
                        title = tName,
                        mediaType = mtName,
                        sortBy = currentState.tmdbSortBy,
                        filters = currentState.tmdbFilters
                    )
                }
                viewModel.appendSources(null, sources)
                return
            }
        }
    }
}
