/*
 * Identifies one media request by provider, type, id and credential.
 */
package app.privavia

data class RequestKey(
    val mediaProvider: String,
    val mediaType: String,
    val mediaId: String,
    val credential: MediaCredential,
)
