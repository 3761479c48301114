package app.collections

import app.release.MetaPreviewDateFilter
import com.sysalin.tv.domain.model.AddonCatalogCollectionSource
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.CollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TraktCollectionSource
import java.time.LocalDate

/** The folder detail rows: a loaded catalog page as the row a folder tab shows, and the key of a folder source. */
object CatalogRowMapper {
    /**
     * [row] as a folder tab shows it: not loading, without unreleased items when [hideUnreleased]
     * (checked against one day for the whole row), and, when [distinctItems], each item (type and
     * id) only once, in its first place.
     */
    fun mapRow(row: CatalogRow, hideUnreleased: Boolean, distinctItems: Boolean): CatalogRow {
        var items = row.items
        if (hideUnreleased) {
            val today = LocalDate.now()
            items = items.filter { !MetaPreviewDateFilter.isUnreleased(it, today) }
        }
        if (distinctItems) items = items.distinctBy { it.apiType + ":" + it.id }
        return row.copy(items = items, isLoading = false)
    }

    /** The key of a folder source, the same for the same catalog, TMDB source or Trakt list. */
    fun sourceKey(source: CollectionSource): String = when (source) {
        is AddonCatalogCollectionSource -> "addon:" + source.addonId + ":" + source.type + ":" + source.catalogId + ":" + source.selectedExtraIds.orEmpty()
        is TmdbCollectionSource -> "tmdb:" + source.type.name + ":" + source.tmdbId + ":" + source.mediaType.name
        is TraktCollectionSource -> "trakt:" + (source.traktListId?.toString() ?: (source.username + "/" + source.slug))
    }

    /**
     * The collection source editor (compiled form): a button a catalog to pick ([onCatalogSelected]), the [buttonLabel]
     * button submitting the typed TMDB input ([onTmdbSourceSubmit]) and Cancel ([onDismiss]). Pick: the IMDb,
     * streaming-service and tab callbacks, [action] and the four flags are kept unused.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun sourceEditor(
        uiState: CollectionEditorUiState, onCatalogSelected: Function1<*, *>?, onImdbListSubmit: Function1<*, *>?,
        onTmdbSourceSubmit: Function1<*, *>?, onStreamingServiceSubmit: Function1<*, *>?, onTabSelected: Function1<*, *>?,
        onDismiss: Function0<*>?, action: Function0<*>?, buttonLabel: String, flag1: Boolean, flag2: Boolean, flag3: Boolean,
        flag4: Boolean, composer: g1.n_2, changed: Int, changed1: Int, default: Int,
    ) {
        androidx.compose.runtime.internal.invokeComposable({
            androidx.compose.foundation.layout.Column {
                uiState.availableCatalogs.forEach { option ->
                    app.profile.ActionButton(option.catalogId, false) { (onCatalogSelected as Function1<Any?, Any?>?)?.invoke(option) }
                }
                app.profile.ActionButton(buttonLabel, true) { (onTmdbSourceSubmit as Function1<Any?, Any?>?)?.invoke(uiState.tmdbInput) }
                app.profile.ActionButton(androidx.compose.ui.res.stringResource(android.R.string.cancel), false) { onDismiss?.invoke() }
            }
        }, composer, changed)
    }

    /** A TMDB source's subtitle in the collection editor's source rows; pick: "TMDB", its kind and its media type. */
    fun tmdbSubtitle(source: TmdbCollectionSource): String =
        (listOf("TMDB") + listOf(source.type, source.mediaType).map { it.name.lowercase().replaceFirstChar(Char::uppercase) }).joinToString(" • ")

    /** The source rows' button contents: choose a genre, edit the TMDB or Trakt source, remove the source. */
    val genreFilterButtonContent: androidx.compose.foundation.layout.RowScope.() -> Unit =
        { androidx.tv.material3.Text(androidx.compose.ui.res.stringResource(com.sysalin.livetv.R.string.collections_editor_choose_genre)) }
    val tmdbSourceButtonContent: androidx.compose.foundation.layout.RowScope.() -> Unit =
        { androidx.tv.material3.Text(androidx.compose.ui.res.stringResource(com.sysalin.livetv.R.string.cd_edit)) }
    val traktSourceButtonContent: androidx.compose.foundation.layout.RowScope.() -> Unit = tmdbSourceButtonContent
    val removeButtonContent: androidx.compose.foundation.layout.RowScope.() -> Unit =
        { androidx.tv.material3.Text(androidx.compose.ui.res.stringResource(com.sysalin.livetv.R.string.collection_editor_remove_cd)) }
}
