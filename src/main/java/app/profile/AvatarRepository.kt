package app.profile

import com.sysalin.tv.data.remote.supabase.AvatarCatalogItem

/** Resolves a profile's avatar id to its image, from the avatar catalog. */
object AvatarRepository {
    /** The catalog item's image for [avatarId]; null when the catalog has no such avatar or it has no image. */
    fun getAvatarImageUrl(avatarId: String, catalog: List<AvatarCatalogItem>): String? =
        catalog.firstOrNull { it.id == avatarId }?.imageUrl?.takeIf { it.isNotBlank() }
}
