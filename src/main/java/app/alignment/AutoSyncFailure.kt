package app.alignment

/** Why an auto-sync found nothing: no reference track, the reference could not be read, or no match. */
enum class AutoSyncFailure {
    NO_REFERENCE,
    REFERENCE_UNAVAILABLE,
    NO_MATCH,
}
