package app.ixrivo

import kotlinx.serialization.Serializable

/** An Ixrivo HTTP answer: status code, body text and headers. */
typealias HttpResponse = app.privavia.HttpResponse2

/** What to do with an Ixrivo answer, from its status code. */
enum class RequestOutcome {
    SUCCESS,
    SOFT_SUCCESS,
    REAUTHENTICATE,
    RETRY,
    FAIL,
}

/** Where an item stands on the account's Ixrivo list. */
@Serializable
enum class WatchlistStatus {
    WATCHING,
    COMPLETED,
    ON_HOLD,
    DROPPED,
}

/** A failed Ixrivo call: the message to show and the cause, where there is one. */
data class ErrorResult(val message: String, val cause: Throwable?)

/**
 * An in-progress entry of continue watching: the content (an episode by season and number), its id with the
 * tracking service, and when it was last watched, in epoch milliseconds.
 */
@Serializable
data class CatalogSource(
    val contentId: String,
    val contentType: String,
    val season: Int? = null,
    val episode: Int? = null,
    val trackingProviderItemId: String? = null,
    val lastWatched: Long = 0L,
)
