package app.library

/**
 * The outcome of a library change. issues are the problems a provider reported before anything
 * was written (for example a change that needs the user's confirmation); empty when it went through.
 */
data class LibraryOperationResult(val issues: List<String> = emptyList())

/** One or more providers failed to apply a library change; failures holds each provider's error. */
class LibraryOperationException(val failures: List<Throwable>) :
    Exception(failures.firstOrNull()?.message ?: "Library operation failed", failures.firstOrNull())
