/*
 * Renders one source row of the collection editor as a horizontal strip, with a weighted text
 * column on the left and a group of action buttons on the right. The text column picks a title by
 * falling back across the catalog reference, the TMDB, Trakt and addon sources and the catalog
 * source. It then picks a subtitle from a prioritized when chain and can add a genre filter line.
 * Every button sends a CollectionSourceAction carrying this row's index to filterState.onAction,
 * so edits, reordering and removal happen outside this composable. The only focus hook is
 * dragState, attached to the remove button, and scope is read only when remove is clicked.
 */
package app.collections

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.collections.CollectionSourceAction
import app.ui.theme.AppTheme2
import app.ui.tokens.AppCorners
import app.design.tokens.AppSpacing
import app.util.StringUtils
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.AddonCatalogCollectionSource
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TraktCollectionSource
import java.util.Locale

/**
 * Content of a single source row in the collection editor: title and subtitle on the left,
 * optional genre filter, and the action buttons on the right.
 */
@Composable
internal fun SourceRowContent(
    item: CatalogReference?,
    tmdbSource: TmdbCollectionSource?,
    traktSource: TraktCollectionSource?,
    addonSource: AddonCatalogInfo?,
    catalogSource: AddonCatalogCollectionSource?,
    enabled: Boolean,
    installedAddons: CollectionEditorUiState,
    subtitlePrefix: String,
    showGenreFilter: Boolean,
    genreFilter: String,
    filterState: CollectionsViewModel,
    index: Int,
    dragState: FocusRequester,
    folder: CollectionFolder,
    scope: State<Any?>,
) {
    // SpaceBetween together with the weighted left column lets the buttons keep their natural
    // width while the text takes whatever width is left.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppSpacing.large),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) hands this column all width the button group does not use; without it, long
        // titles could push the buttons out of the row.
        Column(modifier = Modifier.weight(1f)) {
            // First available name among the possible source kinds
            val title = item
                ?.name
                ?.replaceFirstChar { it.uppercase(Locale.ROOT) }
                ?: tmdbSource?.title
                ?: traktSource?.title
                ?: addonSource
                    ?.catalogName
                    ?.replaceFirstChar { it.uppercase(Locale.ROOT) }
                ?: catalogSource?.catalogId
                ?: stringResource(R.string.collections_editor_source)
            val contentColor = if (enabled) {
                (AppTheme2.colors.error)
            } else {
                (AppTheme2.colors.textPrimary)
            }
            // The fallback chain ends in a string resource, so title is non-null even when every
            // source argument is null. For example, an item named "popular" shows as "Popular".
            // Only the item name and the addon catalog name are capitalised with Locale.ROOT,
            // while TMDB and Trakt titles and the raw catalogId appear exactly as given.
            Text(
                text = title,
                color = contentColor,
                style = MaterialTheme.typography.bodyMedium
            )
            // Branches are tried top to bottom, so a catalog-source subtitle wins over TMDB and
            // Trakt even if those are also non-null. Both enabled branches dereference
            // catalogSource with !!, so they need a non-null catalog source whenever enabled is
            // true.
            val subtitle = when {
                enabled &&
                    installedAddons.installedAddonIds.contains(catalogSource!!.addonId) ->
                    stringResource(R.string.collections_editor_catalog_missing)

                enabled -> stringResource(
                    R.string.collections_editor_addon_missing,
                    catalogSource!!.addonId
                )

                // When both item and addonSource exist, the item's addonName is used. The prefix,
                // the " - " separator and the name are passed to StringUtils.join.
                catalogSource != null && item != null ->
                    StringUtils.join(subtitlePrefix, " - ", item.addonName)
                catalogSource != null && addonSource != null ->
                    StringUtils.join(subtitlePrefix, " - ", addonSource.addonName)
                tmdbSource != null -> CatalogRowMapper.tmdbSubtitle(tmdbSource)
                traktSource != null -> {
                    // Only the exact string "show" maps to TV. Any other mediaType, including
                    // "movie" or an unknown value, maps to MOVIE, so the inner when only ever sees
                    // the two enum values it lists.
                    val mediaLabel = when (if (traktSource.mediaType == "show") TmdbCollectionMediaType.TV else TmdbCollectionMediaType.MOVIE) {
                        TmdbCollectionMediaType.MOVIE -> stringResource(R.string.type_movies)
                        TmdbCollectionMediaType.TV -> stringResource(R.string.type_series_plural)
                    }
                    // Known Trakt sort keys map to localized labels. An unrecognized key, such as
                    // "random", is shown as the raw string.
                    val sortByLabel = when (traktSource.sortBy) {
                        "rank" -> stringResource(R.string.collections_editor_sort_list_order)
                        "added" -> stringResource(R.string.collections_editor_sort_recently_added)
                        "released" -> stringResource(R.string.collections_editor_sort_released)
                        "title" -> stringResource(R.string.collections_editor_sort_title)
                        "popularity" -> stringResource(R.string.tmdb_entity_rail_popular)
                        "votes" -> stringResource(R.string.collections_editor_sort_votes)
                        else -> traktSource.sortBy
                    }
                    // Only the exact string "desc" selects the descending label. "asc" and every
                    // other value, including a differently cased "DESC", fall through to the
                    // ascending label.
                    val sortHowLabel = if (traktSource.sortHow == "desc") {
                        stringResource(R.string.collections_editor_direction_desc_short)
                    } else {
                        stringResource(R.string.collections_editor_direction_asc_short)
                    }
                    // Worked example: mediaType "show", sortBy "added" and sortHow "desc" give
                    // three parts. They are the Trakt list label, the plural series label, and the
                    // recently-added label joined to the short descending label by a space, all
                    // separated by " • ".
                    listOf(
                        stringResource(R.string.collections_editor_trakt_list),
                        mediaLabel,
                        StringUtils.join(sortByLabel, " ", sortHowLabel)
                    ).joinToString(" • ")
                }

                else -> stringResource(R.string.collections_editor_source)
            }
            Text(
                text = subtitle,
                color = if (enabled) {
                    (AppTheme2.colors.error.copy(alpha = 0.7f))
                } else {
                    (AppTheme2.colors.textTertiary)
                },
                style = MaterialTheme.typography.bodySmall
            )
            // The genre line depends only on showGenreFilter. genreFilter is shown as given, even
            // when empty, and is cut to one line with an ellipsis, so a long filter cannot make
            // the row taller.
            if (showGenreFilter) {
                Spacer(Modifier.height(AppSpacing.medium))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(AppSpacing.medium),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Clipping to CircleShape before drawing the background, then adding
                    // horizontal padding, turns the static label into a pill shape beside the
                    // filter value.
                    Box(
                        modifier = Modifier
                            .clip(CircleShape)
                            .background(AppTheme2.colors.surface)
                            .padding(horizontal = AppSpacing.small)
                    ) {
                        Text(
                            text = stringResource(R.string.collections_editor_genre_filter),
                            color = AppTheme2.colors.textSecondary,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                    Text(
                        text = genreFilter,
                        color = AppTheme2.colors.textSecondary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodySmall
                    )
                    // This button sends EditGenreFilter(index) and never changes genreFilter
                    // itself. A new value only appears here when the caller recomposes this row
                    // with updated arguments.
                    Button(
                        onClick = { filterState.onAction(CollectionSourceAction.EditGenreFilter(index)) },
                        shape = ButtonDefaults.shape(shape = RoundedCornerShape(AppCorners.medium)),
                        colors = ButtonDefaults.colors(
                            containerColor = AppTheme2.colors.surface,
                            contentColor = AppTheme2.colors.textSecondary,
                            focusedContainerColor = AppTheme2.colors.focusBackground,
                            focusedContentColor = AppTheme2.colors.primary
                        ),
                        border = ButtonDefaults.border(
                            focusedBorder = Border(
                                border = AppTheme2.borders.focusStroke(AppSpacing.extraSmall, 1f),
                                shape = RoundedCornerShape(AppCorners.medium)
                            )
                        ),
                        content = CatalogRowMapper.genreFilterButtonContent
                    )
                }
            }
        }
        // Inside this group the buttons are aligned by their top edges, while the outer Row still
        // centers the whole group vertically against the text column.
        Row(
            horizontalArrangement = Arrangement.spacedBy(AppSpacing.extraSmall),
            verticalAlignment = Alignment.Top
        ) {
            // Edit buttons appear only for the source kinds that are present. A row with both a
            // TMDB and a Trakt source shows both buttons, each sending its own action with the
            // same index.
            if (tmdbSource != null) {
                Button(
                    onClick = { filterState.onAction(CollectionSourceAction.EditTmdbSource(index)) },
                    shape = ButtonDefaults.shape(shape = RoundedCornerShape(AppCorners.medium)),
                    colors = ButtonDefaults.colors(
                        containerColor = AppTheme2.colors.surfaceVariant,
                        contentColor = AppTheme2.colors.textSecondary,
                        focusedContainerColor = AppTheme2.colors.focusBackground,
                        focusedContentColor = AppTheme2.colors.textPrimary
                    ),
                    border = ButtonDefaults.border(
                        focusedBorder = Border(
                            border = AppTheme2.borders.focusStroke(AppSpacing.extraSmall, 1f),
                            shape = RoundedCornerShape(AppCorners.medium)
                        )
                    ),
                    content = CatalogRowMapper.tmdbSourceButtonContent
                )
            }
            if (traktSource != null) {
                Button(
                    onClick = { filterState.onAction(CollectionSourceAction.EditTraktSource(index)) },
                    shape = ButtonDefaults.shape(shape = RoundedCornerShape(AppCorners.medium)),
                    colors = ButtonDefaults.colors(
                        containerColor = AppTheme2.colors.surfaceVariant,
                        contentColor = AppTheme2.colors.textSecondary,
                        focusedContainerColor = AppTheme2.colors.focusBackground,
                        focusedContentColor = AppTheme2.colors.textPrimary
                    ),
                    border = ButtonDefaults.border(
                        focusedBorder = Border(
                            border = AppTheme2.borders.focusStroke(AppSpacing.extraSmall, 1f),
                            shape = RoundedCornerShape(AppCorners.medium)
                        )
                    ),
                    content = CatalogRowMapper.traktSourceButtonContent
                )
            }
            // The move buttons are shown for every row, including the first and the last. No
            // bounds check on index happens in this composable, and both moves pass the index
            // unchanged.
            Button(
                onClick = { filterState.onAction(CollectionSourceAction.MoveUp(index)) },
                shape = ButtonDefaults.shape(shape = RoundedCornerShape(AppCorners.medium)),
                colors = ButtonDefaults.colors(
                    containerColor = AppTheme2.colors.surfaceVariant,
                    contentColor = AppTheme2.colors.textSecondary,
                    focusedContainerColor = AppTheme2.colors.focusBackground,
                    focusedContentColor = AppTheme2.colors.textPrimary
                ),
                border = ButtonDefaults.border(
                    focusedBorder = Border(
                        border = AppTheme2.borders.focusStroke(AppSpacing.extraSmall, 1f),
                        shape = RoundedCornerShape(AppCorners.medium)
                    )
                ),
                content = AddonSyncLambda(index, 0)
            )
            // The content lambda of this button is built from both the row index and the folder,
            // unlike the move-up content, which takes the index and a 0.
            Button(
                onClick = { filterState.onAction(CollectionSourceAction.MoveDown(index)) },
                shape = ButtonDefaults.shape(shape = RoundedCornerShape(AppCorners.medium)),
                colors = ButtonDefaults.colors(
                    containerColor = AppTheme2.colors.surfaceVariant,
                    contentColor = AppTheme2.colors.textSecondary,
                    focusedContainerColor = AppTheme2.colors.focusBackground,
                    focusedContentColor = AppTheme2.colors.textPrimary
                ),
                border = ButtonDefaults.border(
                    focusedBorder = Border(
                        border = AppTheme2.borders.focusStroke(AppSpacing.extraSmall, 1f),
                        shape = RoundedCornerShape(AppCorners.medium)
                    )
                ),
                content = DurationChoiceLambda(index, folder)
            )
            // scope.value is read inside the click lambda, so Remove carries the value current at
            // click time rather than at composition. Attaching dragState here lets a caller move
            // focus straight to this row's remove button.
            Button(
                onClick = { filterState.onAction(CollectionSourceAction.Remove(index, scope.value)) },
                modifier = Modifier.focusRequester(dragState),
                shape = ButtonDefaults.shape(shape = RoundedCornerShape(AppCorners.medium)),
                colors = ButtonDefaults.colors(
                    containerColor = AppTheme2.colors.surfaceVariant,
                    contentColor = AppTheme2.colors.textSecondary,
                    focusedContainerColor = AppTheme2.colors.focusBackground,
                    focusedContentColor = AppTheme2.colors.error
                ),
                border = ButtonDefaults.border(
                    focusedBorder = Border(
                        border = AppTheme2.borders.focusStroke(AppSpacing.extraSmall, 1f),
                        shape = RoundedCornerShape(AppCorners.medium)
                    )
                ),
                content = CatalogRowMapper.removeButtonContent
            )
        }
    }
}
