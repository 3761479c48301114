package streams

/** The stream picker's history store (gap: app.profile.SuspendTask kind 7). */
interface StreamHistoryStore { suspend fun save(entry: records.StreamHistoryEntry) }
class StreamPickerViewModel(val historyStore: StreamHistoryStore)
