/*
 * Four-field value key; equality and hashing compare every field together.
 */
package app.ui.detail

data class CacheKey(
    val profileId: Int,
    val progressSource: String,
    val contentId: String,
    val contentType: String
)
