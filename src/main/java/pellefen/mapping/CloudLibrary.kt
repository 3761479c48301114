package pellefen.mapping

/** What a debrid cloud item is; the ordinal picks its label on the library screen. */
enum class ProviderItemKind2 {
    Torrent,
    Usenet,
    Web,
    File,
}

/** The cloud item type under the name the library's option callbacks give it. */
typealias ContentType2 = ProviderItemKind2

/** One file of a cloud item. A playable file may carry a ready stream link. */
data class CardData(
    val fileId: String?,
    val fileName: String,
    val size: Long?,
    val mimeType: String?,
    val isPlayable: Boolean,
    val streamUrl: String?,
) {
    val id: String? get() = fileId
    val name: String get() = fileName
    val title: String get() = fileName

    /** The file's list key: its id, else its name. */
    fun key(): String = fileId ?: fileName
}

/** One item of a debrid account's cloud (a torrent, a download, a folder or a single file). */
data class CatalogItem(
    val accountId: String,
    val accountDisplayName: String,
    val itemId: String,
    val kind: ProviderItemKind2,
    val itemName: String,
    val itemMeta: String?,
    val totalBytes: Long?,
    val streamUrl: String?,
    val files: List<CardData>,
    /** The debrid provider's logo, shown with its name where the item plays. */
    val providerLogo: String? = null,
) {
    val id: String get() = itemId
    val name: String get() = itemName
    val providerId: String get() = accountId
    val providerName: String get() = accountDisplayName
    val type: ProviderItemKind2 get() = kind

    /** The item's list key: account and item id, so the same id under two accounts stays distinct. */
    fun key(): String = "$accountId:$itemId"

    /** The files that can be played, in the item's order. */
    fun playableFiles(): List<CardData> = files.filter { it.isPlayable }
}

/** The items of one debrid account. */
data class CloudLibraryGroup(
    val providerId: String,
    val providerName: String,
    val items: List<CatalogItem>,
    val errorMessage: String? = null,
)

/** The cloud library section of the library screen: one group per connected debrid account. */
data class LibrarySection(
    val groups: List<CloudLibraryGroup> = emptyList(),
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    /** A load finished (the library screen's load effect does not start another). */
    val loaded: Boolean = false,
    /** No debrid account is connected: the section shows its set-up description (EditorStateCollector). */
    val description: Boolean = false,
    /** The cloud library setting is on (EditorStateCollector hides the section when it is off). */
    val visible: Boolean = true,
)

/** A debrid account whose cloud the library shows. */
interface CloudLibrarySource {
    val providerId: String
    val providerName: String

    suspend fun items(): List<CatalogItem>

    /** A stream link for a file that has none yet, or null when it cannot be played. */
    suspend fun resolve(item: CatalogItem, file: CardData): String?
}

/**
 * A cloud file the user chose to play: the item, the file, its position in the item, and its link;
 * [fileHash] is the file's hash when the provider gives one.
 */
data class CloudPlaybackRequest(
    val item: CatalogItem,
    val file: CardData,
    val title: String?,
    val index: Int,
    val streamUrl: String,
    val fileName: String?,
    val fileHash: String? = null,
) {
    val fileIndex: Int get() = index
    val fileSize: Long? get() = file.size
}
