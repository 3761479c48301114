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
    fun progressAt(now: Long): Float {
        val duration = (stopMs - startMs).coerceAtLeast(1L)
        return ((now - startMs).toFloat() / duration).coerceIn(0f, 1f)
    }
}
