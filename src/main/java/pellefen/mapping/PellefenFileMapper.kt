/*
 * Converts cloud file DTOs into catalog items sorted by name. Each file is first normalized into a
 * mapped record with a group key, and records that share a key are then merged into one item. A
 * file at the root of its path gets its own group, while nested files collapse into their
 * top-level folder.
 */
package pellefen.mapping

import com.sysalin.tv.data.remote.dto.PellefenCloudFileDto

object PellefenFileMapper {

    fun buildCloudItems(
        providerId: String,
        providerName: String,
        files: List<PellefenCloudFileDto>
    ): List<CatalogItem> {
        val mappedItems = files.mapNotNull { file ->
            val encodedPath = file.path?.trim()?.trim(*charArrayOf())?.takeIf { it.isNotBlank() }
            // The name falls back to the path's last segment after '/' or '\\', so "Show/ep1.mkv"
            // gives "ep1.mkv". A file with neither a usable name nor a usable segment is dropped.
            val fileName = (
                file.name?.trim()?.takeIf { it.isNotBlank() }
                    ?: encodedPath?.substringAfterLast('/')?.substringAfterLast('\\')?.takeIf { it.isNotBlank() }
                ) ?: return@mapNotNull null
            val fileId = file.id?.trim()?.takeIf { it.isNotBlank() }
            val mimeType = file.mimeType?.lowercase().orEmpty()
            // A file counts as playable if its MIME type starts with video/ or if the lowercased
            // text after its last dot is in VIDEO_EXTENSIONS.
            val isPlayable = mimeType.startsWith("video/") ||
                VIDEO_EXTENSIONS.contains(fileName.substringAfterLast('.', "").lowercase())
            val pathSegments = encodedPath?.split(*charArrayOf())
                ?.map { it.trim() }
                ?.filter { it.isNotBlank() } ?: emptyList()
            val folderKey = pathSegments.firstOrNull()
            // Files nested in a folder are grouped under their top-level folder
            val isRootFile = pathSegments.size <= 1
            // Root keys use the id, then the path, then the name, so separate root files stay
            // apart. Nested keys use the folder, so sibling files merge into one item.
            val groupKey = if (isRootFile) {
                "file:${fileId ?: encodedPath ?: fileName}"
            } else {
                "folder:${folderKey ?: fileName}"
            }
            val displayName = if (isRootFile) fileName else folderKey ?: fileName
            // A stream URL is kept only for playable files with a non-blank link.
            val streamUrl = file.link?.takeIf { isPlayable && it.isNotBlank() }

            // itemId is the group key, so each merged item's id is unique within the result.
            PellefenMappedCloudFile(
                groupKey = groupKey,
                itemId = groupKey,
                itemName = displayName,
                file = CardData(
                    fileId = fileId,
                    fileName = fileName,
                    size = file.size,
                    mimeType = file.mimeType,
                    isPlayable = isPlayable,
                    streamUrl = streamUrl
                )
            )
        }

        return mappedItems
            .groupBy { it.groupKey }
            .mapNotNull { (_, groupedFiles) ->
                val first = groupedFiles.firstOrNull() ?: return@mapNotNull null
                CatalogItem(
                    accountId = providerId,
                    accountDisplayName = providerName,
                    itemId = first.itemId,
                    kind = ProviderItemKind2.File,
                    itemName = first.itemName,
                    itemMeta = "Ready",
                    totalBytes = groupedFiles
                        .mapNotNull { it.file.size }
                        .takeIf { it.isNotEmpty() }
                        ?.sum(),
                    streamUrl = null,
                    files = groupedFiles.map { it.file }
                        .sortedWith(
                            compareByDescending<CardData> { it.isPlayable }
                                .thenBy { it.fileName.lowercase() }
                        )
                )
            }
            .sortedWith(compareBy<CatalogItem> { it.itemName.lowercase() })
    }

    /**
     * Compared against the lowercased text after a file name's last dot.
     */
    val VIDEO_EXTENSIONS = setOf(
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        ""
    )
}
