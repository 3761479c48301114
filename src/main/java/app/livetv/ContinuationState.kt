/*
 * Ignores its resume value and calls the owner's fetch with three nulls.
 */
package app.livetv

/**
 * Resumes [LiveTvRepository.fetch] without arguments.
 */
internal class ContinuationState(
    private val owner: LiveTvRepository,
) {
    suspend fun resume(lastInput: Any?): Any? = owner.fetch(null, null, null)
}
