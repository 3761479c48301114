package app.home3

import app.cards.CardContent
import com.sysalin.tv.domain.model.MetaPreview

/**
 * One card of a home row as the rows' callers hold it: its id and title, what it stands for ([content]:
 * a catalog entry, a continue-watching entry ...), its image, the title's preview and the hero's texts.
 */
@Suppress("EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")
data class CatalogItem(
    @JvmField val id: String,
    @JvmField val title: String?,
    @JvmField val content: CardContent,
    @JvmField val imageUrl: String?,
    @JvmField val meta: MetaPreview?,
    @JvmField val heroPreview: HeroPreview?,
) {
    /** The title's preview, under the name the details loader reads. */
    val metaPreview: MetaPreview? get() = meta

    /** The title's preview, under the name the poster check reads. */
    val preview: MetaPreview? get() = meta
}
