package tasks

/** A sync step run by [execute]. */
class SyncTask(private val block: suspend () -> Unit) {
    suspend fun execute() = block()
}
