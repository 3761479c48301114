package app.livetv

/**
 * Resumes [LiveTvRepository.load] with its default arguments.
 */
internal class ResultContinuation(
    private val owner: LiveTvRepository,
) {
    /**
     * The input is ignored, so every resume calls load with 0 and null.
     */
    suspend fun resume(input: Any?): Any? = owner.load(0, null)
}
