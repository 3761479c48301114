package com.sysalin.tv.data.local

/**
 * The outcome of checking an import's JSON before it is merged: how many collections and folders
 * it holds, or why it can't be read ([error]).
 */
data class ValidationResult(
    val isValid: Boolean,
    val collectionCount: Int = 0,
    val folderCount: Int = 0,
    val error: String? = null,
)
