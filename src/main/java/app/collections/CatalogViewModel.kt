package app.collections

import android.content.ContentUris
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sync.CollectionSyncService
import app.sync.util.MediaStoreUris
import com.sysalin.livetv.R
import com.sysalin.tv.data.local.CollectionStore
import com.sysalin.tv.data.local.ValidationResult
import com.sysalin.tv.domain.model.Collection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The reorder screen's name for the collections management view model. */
typealias CollectionReorder = CatalogViewModel

/**
 * The collections management screen: the active profile's collections in home order, moving them,
 * and the import dialog (pasted text, the exported file, or a URL) and JSON export.
 */
class CatalogViewModel(
    val context: Context,
    val store: CollectionStore,
    val syncManager: CollectionSyncService,
) : ViewModel() {

    val state = MutableStateFlow(CollectionManagementUiState())

    /** The same state under the name the import actions and the screen read. */
    val uiState: MutableStateFlow<CollectionManagementUiState> get() = state

    /** Reads import text with the store's JSON format. */
    val parser = Parser(store)

    class Parser(private val store: CollectionStore) {
        /** The collections in [text]; empty when it is not a collections export. */
        fun parse(text: String): List<Collection> = store.decode(text)
    }

    init {
        viewModelScope.launch {
            store.collections.collect { collections ->
                state.update { it.copy(collections = collections, isLoading = false) }
            }
        }
    }

    /** Swaps the collection at [index] with the one above it, saves and pushes. */
    suspend fun moveCollectionUp(index: Int) {
        val collections = state.value.collections
        if (index <= 0 || index >= collections.size) return
        saveOrder(collections.toMutableList().apply { add(index - 1, removeAt(index)) })
    }

    /** Swaps the collection at [index] of [collections] with the one below it, saves and pushes. */
    suspend fun moveCollectionDown(index: Int, collections: List<Collection>) {
        if (index < 0 || index >= collections.size - 1) return
        saveOrder(collections.toMutableList().apply { add(index + 1, removeAt(index)) })
    }

    private suspend fun saveOrder(collections: List<Collection>) {
        store.saveAll(collections)
        syncManager.sync()
    }

    /**
     * Checks [text] before it is merged: valid JSON is kept as validatedJson with its counts, else
     * the dialog shows why it can't be imported.
     */
    fun importFromText(text: String) {
        if (text.isBlank()) {
            state.update {
                it.copy(
                    validationResult = null,
                    validatedJson = null,
                    importError = context.getString(R.string.collections_import_no_data),
                )
            }
            return
        }
        val collections = parser.parse(text)
        if (collections.isEmpty()) {
            val message = context.getString(R.string.collections_import_invalid_or_empty)
            state.update {
                it.copy(
                    validationResult = ValidationResult(false, error = message),
                    validatedJson = null,
                    importError = message,
                    isLoadingImport = false,
                )
            }
            return
        }
        state.update {
            it.copy(
                validationResult = ValidationResult(true, collections.size, collections.sumOf { c -> c.folders.size }),
                validatedJson = text,
                importError = null,
                isLoadingImport = false,
            )
        }
    }

    /** Text fetched from the import URL goes through the same check as pasted text. */
    fun onFetched(text: String) {
        importFromText(text.trim())
    }

    /**
     * Reads the exported file off the main thread and checks it like pasted text; without a file
     * the dialog says there is no data.
     */
    suspend fun loadCollectionsFile(context: Context) {
        state.update { it.copy(isLoadingImport = true, importError = null) }
        val text = runCatching {
            withContext(Dispatchers.IO) { CollectionsFileLoader(this@CatalogViewModel, context, 1).load() as String? }
        }.getOrNull()
        state.update { it.copy(isLoadingImport = false, importText = text.orEmpty()) }
        importFromText(text.orEmpty().trim())
    }

    /** The exported collections file in the public Downloads collection, or null when there is none. */
    fun readCollectionsFile(context: Context): String? {
        val resolver = context.contentResolver
        val uri = MediaStoreUris.externalContentUri()
        val id = resolver.query(uri, arrayOf("_id"), "_display_name = ?", arrayOf(EXPORT_FILE_NAME), null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getLong(0) else null
        } ?: return null
        return resolver.openInputStream(ContentUris.withAppendedId(uri, id))?.use { it.readBytes().toString(Charsets.UTF_8) }
    }

    /**
     * Encodes the collections as JSON (kept as exportedJson) and writes the export file; null when
     * the media store refused or failed the write.
     */
    fun exportCollections(): String? {
        val json = store.encode(state.value.collections)
        state.update { it.copy(exportedJson = json) }
        val written = runCatching { CollectionsJsonExporter(context, json).export() }.getOrNull()
        return if (written != null) json else null
    }

    companion object {
        const val EXPORT_FILE_NAME = "sysalin-collections.json"
    }
}
