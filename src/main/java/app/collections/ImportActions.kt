/*
 * Runs one import-dialog action, chosen by caseIndex, against the CatalogViewModel's uiState. Case
 * 0 parses pasted text and merges it while keeping its import source, 1 closes and resets the
 * dialog, 2 starts a URL fetch, 3 hands trimmed text to importFromText, 4 merges validated JSON or
 * text, and any other index opens a freshly reset dialog. User errors are shown through
 * importError using string resources, and suspend work is launched in viewModelScope, so invoke
 * returns without waiting.
 */
package app.collections

import androidx.lifecycle.viewModelScope
import com.sysalin.livetv.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Implementing () -> Unit lets an instance be passed wherever a no-argument callback is expected,
 * with the action fixed at construction.
 */
class ImportActions(
    val vm: CatalogViewModel,
    val caseIndex: Int
) : () -> Unit {

    override fun invoke() {
        // This snapshot is taken once, while each update below works on its own current state
        // `it`.
        val s = vm.uiState.value
        when (caseIndex) {
            0 -> {
                val text = s.importText.trim()
                // Whitespace-only input such as "  \n" is trimmed to empty, so it gets the
                // paste-required error and is never parsed.
                if (text.isBlank()) {
                    vm.uiState.update {
                        it.copy(
                            importError = vm.context.getString(
                                R.string.collections_import_paste_json_required
                            )
                        )
                    }
                } else {
                    vm.parser.parse(text).let { collections ->
                        if (collections.isEmpty()) {
                            vm.uiState.update {
                                it.copy(
                                    importError = vm.context.getString(
                                        R.string.collections_import_invalid_or_empty
                                    )
                                )
                            }
                        } else {
                            // Unlike the URL case, no loading flag is set before this merge
                            // starts.
                            vm.viewModelScope.launch(
                                block = { vm.mergeCollectionsKeepingImportSource(collections) }
                            )
                        }
                    }
                }
            }
            1 -> {
                // Every import field goes back to its default, so reopening starts clean; the else
                // branch writes the same values but shows the dialog.
                vm.uiState.update {
                    it.copy(
                        showImportDialog = false,
                        importMode = ImportMode.FILE,
                        importText = "",
                        importUrl = "",
                        validatedJson = null,
                        importSuccessMessage = null,
                        importError = null,
                        isLoadingImport = false
                    )
                }
            }
            2 -> {
                val url = s.importUrl.trim()
                if (url.isEmpty()) {
                    vm.uiState.update {
                        it.copy(
                            importError = vm.context.getString(
                                R.string.web_import_enter_url
                            )
                        )
                    }
                } else {
                    // Loading is set and any earlier error is cleared before the fetch starts;
                    // within this class, only case 1 and the else branch set isLoadingImport back
                    // to false.
                    vm.uiState.update {
                        it.copy(
                            isLoadingImport = true,
                            importError = null
                        )
                    }
                    vm.viewModelScope.launch(
                        block = { vm.fetchCollectionUrl(url) }
                    )
                }
            }
            3 -> {
                vm.importFromText(s.importText.trim())
            }
            4 -> {
                // validatedJson wins when present and is used untrimmed; when it is null,
                // importText " {..} " is trimmed to "{..}".
                val raw = s.validatedJson ?: s.importText.trim()
                if (raw.isBlank()) {
                    vm.uiState.update {
                        it.copy(
                            importError = vm.context.getString(
                                R.string.collections_import_no_data
                            )
                        )
                    }
                } else {
                    vm.parser.parse(raw).let { collections ->
                        if (collections.isEmpty()) {
                            vm.uiState.update {
                                it.copy(
                                    importError = vm.context.getString(
                                        R.string.collections_import_invalid_or_empty
                                    )
                                )
                            }
                        } else {
                            // Unlike case 0, this calls mergeCollections rather than the
                            // keep-import-source variant.
                            vm.viewModelScope.launch(
                                block = { vm.mergeCollections(collections) }
                            )
                        }
                    }
                }
            }
            else -> {
                // Any index outside 0..4, including negative ones, lands here.
                vm.uiState.update {
                    it.copy(
                        showImportDialog = true,
                        importMode = ImportMode.FILE,
                        importText = "",
                        importUrl = "",
                        validatedJson = null,
                        importSuccessMessage = null,
                        importError = null,
                        isLoadingImport = false
                    )
                }
            }
        }
    }
}
