/*
 * Renders one row of a collection editor list from an untyped item, whose type depends on variant.
 * Variant 0 treats the item as a String and shows it with a check mark when selected. Any other
 * variant treats it as a CatalogReference, showing its capitalized type, its source and catalog
 * names with a genre hint, and an add or remove icon that follows the selected flag. The
 * ColumnScope argument is not used.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.collections.CatalogReference
import app.design.tokens.AppColorsLocal
import app.design.tokens.LayoutTokens
import app.home3.checkIcon
import app.sync.mapper.MediaSyncUtils
import app.ui.support.UiIcons
import app.util.StringUtils
import com.sysalin.livetv.R
import java.util.Locale

/**
 * Item is Any? because the expected type depends on variant.
 */
class CollectionItemLambda(
    val selected: Boolean,
    val item: Any?,
    val variant: Int
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        when (this.variant) {
            0 -> {
                // The cast throws if item is null or not a String, so callers must pair variant 0
                // with a String item.
                val label: String = this.item as String
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(14.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val textColor = if (this@CollectionItemLambda.selected) {
                        AppColorsLocal.current.accent
                    } else {
                        AppColorsLocal.current.text
                    }
                    // Weight 1 gives the label all width left over, which pushes the check icon to
                    // the row's end.
                    Text(
                        text = label,
                        modifier = Modifier.weight(1.0f),
                        color = textColor,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // The accent color and the check icon both depend on selected, so a selected
                    // row shows both and an unselected row shows neither.
                    if (this@CollectionItemLambda.selected) {
                        Icon(
                            imageVector = checkIcon,
                            contentDescription = stringResource(R.string.cd_selected),
                            modifier = Modifier.size(18.dp),
                            tint = AppColorsLocal.current.accent
                        )
                    }
                }
            }
            else -> {
                // Any variant other than 0 lands here; the cast throws unless item is a
                // CatalogReference.
                val context: CatalogReference = this.item as CatalogReference
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(LayoutTokens.defaults.contentPadding),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weight 1 lets the text column take all width not used by the trailing icon.
                    Column(modifier = Modifier.weight(1.0f)) {
                        // Show the catalog type with its first letter capitalized
                        var str: String = context.type
                        if (str.length > 0) {
                            // Only the first character is uppercased, with Locale.ROOT, so the
                            // result is the same on every device locale; "movie" becomes "Movie",
                            // and an empty type is left as it is.
                            str = str[0].toString().uppercase(Locale.ROOT) + str.substring(1)
                        }
                        Text(
                            text = str,
                            color = AppColorsLocal.current.text,
                            style = MaterialTheme.typography.titleSmall
                        )

                        // A required genre takes priority; the optional hint appears only when the
                        // genre is not required and at least one genre option exists, otherwise no
                        // hint is shown.
                        val genreHint: String? = if (context.genreRequired) {
                            stringResource(R.string.collections_editor_genre_required)
                        } else if (!(context.genreOptions as Collection<*>).isEmpty()) {
                            stringResource(R.string.collections_editor_genre_optional)
                        } else {
                            null
                        }

                        // A null hint is dropped by listOfNotNull, so a bullet separator appears
                        // only when there is a second part to show.
                        Text(
                            text = listOfNotNull(
                                StringUtils.joinWithSeparator(context.sourceName, " - ", context.catalogName),
                                genreHint
                            ).joinToString(" \u2022 "),
                            color = AppColorsLocal.current.textMuted,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    // A selected row offers removal and an unselected row offers adding, each with
                    // its own content description.
                    if (this@CollectionItemLambda.selected) {
                        Icon(
                            imageVector = MediaSyncUtils.removeIcon,
                            contentDescription = stringResource(R.string.collection_editor_remove_cd),
                            tint = AppColorsLocal.current.textVariant
                        )
                    } else {
                        Icon(
                            imageVector = UiIcons.addIcon,
                            contentDescription = stringResource(R.string.cd_add),
                            tint = AppColorsLocal.current.textMuted
                        )
                    }
                }
            }
        }
    }
}
