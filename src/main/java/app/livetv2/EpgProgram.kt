package app.livetv2

data class EpgProgram(
    val startMs: Long,
    val stopMs: Long,
    val title: String,
    val description: String? = null,
    val category: String? = null,
    val episode: String? = null,
    val icon: String? = null,
    val year: Int? = null,
    val people: List<String> = emptyList()
) {
    /** The line under the title: the episode, else the category. */
    val subtitle: String? get() = episode ?: category

    /** The title as the guide gave it (before any episode marks are parsed out of it). */
    val rawTitle: String get() = title

    fun progressAt(now: Long): Float {
        val duration = (stopMs - startMs).coerceAtLeast(1L)
        return ((now - startMs).toFloat() / duration).coerceIn(0f, 1f)
    }
}
