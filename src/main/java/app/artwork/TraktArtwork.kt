package app.artwork

import com.sysalin.tv.data.remote.dto.trakt.TraktImagesDto

/** Picks the image addresses of a Trakt item for its card: the landscape images, the poster and the logo. */
object TraktArtwork {
    /** The first non-blank address of [images], with https added when it has no scheme. */
    fun firstImage(images: List<String>?): String? {
        val address = images?.firstOrNull { it.isNotBlank() }?.trim() ?: return null
        return if (address.contains("://")) address else "https://$address"
    }

    /** The card image when none of thumb, fanart and banner is given: the poster. */
    fun fallbackImage(images: TraktImagesDto?): String? = firstImage(images?.poster)

    /** The background: fanart, else thumb. */
    fun primaryImage(images: TraktImagesDto?): String? = firstImage(images?.fanart) ?: firstImage(images?.thumb)

    /** The logo: logo, else clearart. */
    fun secondaryImage(images: TraktImagesDto?): String? = firstImage(images?.logo) ?: firstImage(images?.clearart)
}
