/*
 * A serializable PrivaVia list record whose serial name and "private" JSON key are set explicitly
 * rather than taken from Kotlin names.
 */
package app.privavia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.sysalin.tv.data.privavia.PrivaViaLibraryList")
data class PrivaViaLibraryList(
    val id: Long,
    val name: String,
    @SerialName("private") val isPrivate: Boolean,
    val description: String? = null,
    val mediaType: MediaType? = null,
    val updatedAt: String? = null,
)
