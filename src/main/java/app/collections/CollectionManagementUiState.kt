/*
 * Holds screen state for managing collections, together with the import dialog's text, source
 * mode, URL, validation result and messages; a fresh instance starts loading with the dialog
 * closed.
 */
package app.collections

import com.sysalin.tv.data.local.ValidationResult
import com.sysalin.tv.domain.model.Collection

data class CollectionManagementUiState(
    val collections: List<Collection> = emptyList(),
    val isLoading: Boolean = true,
    val showImportDialog: Boolean = false,
    val importText: String = "",
    val importError: String? = null,
    val importSuccessMessage: String? = null,
    val exportedJson: String? = null,
    val importMode: ImportMode = ImportMode.FILE,
    val importUrl: String = "",
    val validationResult: ValidationResult? = null,
    val validatedJson: String? = null,
    val isLoadingImport: Boolean = false,
    val error: String? = null
)
