/*
 * Saves a personal list's name, description and privacy on Trakt through the repository's API,
 * with the stored access token and its request runner. A missing token, a null response or an
 * unsuccessful status each end in an IllegalStateException with a localized message.
 */
package app.playback2

import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.LibraryListPrivacy
import kotlin.coroutines.Continuation

/** The Trakt side of a personal list update (PersonalLibraryList): the list [listId] takes [name], [description] and [privacy]. */
class PersonalListWriteBlock(
    private val source: TraktLibraryRepository,
    private val listId: String,
    private val name: String,
    private val description: String?,
    private val privacy: LibraryListPrivacy,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val failed = source.context.getString(R.string.trakt_library_error_request_failed)
        // A null or blank token fails before any request is made.
        val token = source.accessToken()?.takeIf { it.isNotBlank() } ?: throw IllegalStateException(failed)
        val response = source.requestHandler.runDelayed { source.api.saveList(token, listId, name, description, privacy.apiValue) }
            ?: throw IllegalStateException(failed)
        // The repository's errorMessage builds the message from the status code, given the generic
        // failure text.
        if (!response.isSuccessful) throw IllegalStateException(source.errorMessage(response.code(), failed))
        return Unit
    }
}
