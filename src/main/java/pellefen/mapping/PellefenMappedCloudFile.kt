/*
 * Per-file record that pairs card data with the group key it merges under.
 */
package pellefen.mapping

data class PellefenMappedCloudFile(
    val groupKey: String,
    val itemId: String,
    val itemName: String,
    val file: CardData
)
