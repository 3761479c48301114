package com.sysalin.tv.data.remote.supabase

import java.io.File

/**
 * One background of the backend's profile background catalog: its id, the version of its image
 * asset, and the downloaded image file (null until it is on the device).
 */
data class ProfileBackgroundCatalogItem(
    val id: String,
    val assetVersion: Int,
    val imageFile: File? = null,
)
