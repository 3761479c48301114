package com.sysalin.tv.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * One file of a Pellefen cloud account as PellefenFileMapper reads it: every field may be missing.
 * [path] is the file's path in the account ("folder/file.mkv" for nested files), [link] its direct
 * stream link and [size] its length in bytes.
 */
@Serializable
data class PellefenCloudFileDto(
    val id: String? = null,
    val name: String? = null,
    val path: String? = null,
    val mimeType: String? = null,
    val link: String? = null,
    val size: Long? = null,
)
