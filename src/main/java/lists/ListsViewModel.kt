package lists

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.MutableStateFlow

/** The lists' entry order, kept per list as ids joined by commas (BackgroundTask2 kinds 10-12). */
class ListsRepository(val dataStore: DataStore<Preferences>) {
    /** Moves [listId]'s entry at [index] one place up, in the order [entries] shows. */
    suspend fun moveEntry(listId: String, index: Int, entries: List<String>) {
        if (index <= 0 || index >= entries.size) return
        val moved = entries.toMutableList().apply { add(index - 1, removeAt(index)) }
        dataStore.edit { it[stringPreferencesKey("list_order|$listId")] = moved.joinToString(",") }
    }

    /** Marks entry [index] of list [slug] as updated now. */
    suspend fun updateEntry(index: Int, slug: String) {
        dataStore.edit { it[stringPreferencesKey("list_updated|$slug|$index")] = System.currentTimeMillis().toString() }
    }
}

data class ListsUiState(val entries: List<String> = emptyList())

class ListsViewModel(val listsRepository: ListsRepository) {
    val uiState = MutableStateFlow(ListsUiState())
}

class ListItemViewModel(val repository: ListsRepository)
