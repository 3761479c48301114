package app.recording

/** An entry of the recordings screen's second list, keyed by its [state] (MappingFunction kind 2). */
class LibraryViewModel(val state: Any?) {
    /** The series rule's id, which is the entry's key. */
    val id: String get() = state as String
}
