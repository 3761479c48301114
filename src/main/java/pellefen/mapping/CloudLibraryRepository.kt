package pellefen.mapping

import kotlinx.coroutines.CancellationException

/**
 * The debrid cloud library: the items of every connected account. One account failing leaves its
 * group empty with its error; the others still load.
 */
class CloudLibraryRepository(private val sources: List<CloudLibrarySource>) {
    suspend fun load(): LibrarySection {
        val groups = sources.map { source ->
            try {
                CloudLibraryGroup(source.providerId, source.providerName, source.items())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                CloudLibraryGroup(source.providerId, source.providerName, emptyList(), e.message ?: e.toString())
            }
        }
        return LibrarySection(groups, isLoading = false, errorMessage = groups.firstNotNullOfOrNull { it.errorMessage }, loaded = true)
    }

    /** The file's own link when it has one, else the account's resolved link. */
    suspend fun resolveStream(item: CatalogItem, file: CardData): String? {
        file.streamUrl?.takeIf { it.isNotBlank() }?.let { return it }
        val source = sources.firstOrNull { it.providerId == item.providerId } ?: return null
        return source.resolve(item, file)
    }
}
