package collections

import kotlinx.coroutines.flow.StateFlow

/** The collection list kind 15 of app.profile.SuspendTask moves an item in (gap). */
class CollectionListState(val collections: List<Any?>)
interface CollectionListStore { suspend fun saveAll(collections: List<Any?>) }
interface CollectionEvents { fun notifyChanged() }
class CollectionsViewModel(val state: StateFlow<CollectionListState>, val store: CollectionListStore, val events: CollectionEvents)
