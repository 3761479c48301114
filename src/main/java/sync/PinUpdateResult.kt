package sync

/** The result of setting a profile PIN. */
sealed interface PinUpdateResult
object PinUpdated : PinUpdateResult
object CurrentPinRequired : PinUpdateResult
class PinUpdateFailed(val error: Exception) : PinUpdateResult
