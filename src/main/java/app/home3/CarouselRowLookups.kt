/*
 * Bundles the precomputed row and item lookups for carousel rows into one immutable value: the
 * maps are typed as ChannelRepository and the active key sets as KeySet.
 */
package app.home3

import app.init.ChannelRepository
import app.init.KeySet

data class CarouselRowLookups(
    val rowIndexByKey: ChannelRepository,
    val rowByKey: ChannelRepository,
    val rowKeyByGlobalRowIndex: ChannelRepository,
    val firstHeroPreviewByRow: ChannelRepository,
    val fallbackBackdropByRow: ChannelRepository,
    val activeRowKeys: KeySet,
    val activeItemKeysByRow: ChannelRepository,
    val itemIdentitiesByRow: ChannelRepository,
    val activeCatalogItemIds: KeySet,
)
