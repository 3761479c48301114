package com.sysalin.tv.data.remote.supabase

/**
 * One avatar of the backend's avatar catalog: its id (stored on the profile as avatarId), its name,
 * its image and the background colour (#RRGGBB) it is drawn on, when it brings one.
 */
data class AvatarCatalogItem(
    val id: String,
    val name: String,
    val imageUrl: String?,
    val bgColor: String? = null,
)
