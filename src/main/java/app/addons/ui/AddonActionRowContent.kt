/*
 * Draws one of two row layouts chosen by kind, each with a leading icon, a spacer, a column
 * holding a title and a description, and a smaller trailing icon, all laid out in the caller's
 * BoxScope. The expanded state is only read here, to pick the leading icon's tint. The description
 * text is shown unchanged in both layouts. All colors are read from AppColorsLocal.current during
 * composition.
 */
package app.addons.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.livetv.R

// Surface content of an addon action row: kind 0 shows the refresh action, any other kind the manage-from-phone title.
@Composable
fun BoxScope.AddonActionRowContent(
    kind: Int,
    expanded: androidx.compose.runtime.MutableState<Boolean>,
    description: String,
) {
    // The two branches differ only in the title string resource and in the leading and trailing
    // icon vectors, so any change to padding, sizes or styles must be made in both to keep the
    // rows alike. For example, kind 1 and kind -5 both take the else branch.
    when (kind) {
        0 -> {
            // The outer row fills the available width with 20dp padding on all sides and places
            // the leading group and the trailing icon as its two children.
            Row(
                modifier = androidx.compose.ui.Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                horizontalArrangement = Arrangement.g,
                verticalAlignment = androidx.compose.ui.Alignment.k,
            ) {
                // The inner row keeps the icon, spacer and texts together so the outer row
                // positions them as one unit against the trailing icon.
                Row(
                    horizontalArrangement = Arrangement.a,
                    verticalAlignment = androidx.compose.ui.Alignment.k,
                ) {
                    // Reading expanded.value here subscribes this composition to the state, so
                    // toggling it recomposes the row. The tint is background when expanded is true
                    // and textVariant when it is false. A null contentDescription leaves the icon
                    // unlabeled for accessibility, so the texts carry the row's meaning.
                    Icon(
                        imageVector = app.compose2.IconCache.vector(),
                        contentDescription = null,
                        tint = if (expanded.value) {
                            app.design.tokens.AppColorsLocal.current.background
                        } else {
                            app.design.tokens.AppColorsLocal.current.textVariant
                        },
                        modifier = androidx.compose.ui.Modifier.size(28.dp),
                    )
                    // The gap between icon and texts comes from the shared LayoutTokens item
                    // spacing, not a fixed dp value.
                    androidx.compose.foundation.layout.Spacer(
                        androidx.compose.ui.Modifier.width(
                            app.design.tokens.LayoutTokens.defaults.itemSpacing,
                        ),
                    )
                    Column(
                        verticalArrangement = Arrangement.c,
                        horizontalAlignment = androidx.compose.ui.Alignment.m,
                    ) {
                        // copy changes only the font weight and keeps the rest of the typography
                        // style.
                        Text(
                            text = stringResource(
                                R.string.addon_refresh_action,
                            ),
                            style = MaterialTheme.typography.h.copy(
                                fontWeight = FontWeight.p,
                            ),
                            color = app.design.tokens.AppColorsLocal.current.text,
                        )
                        // The description is rendered as given, so an empty string still produces
                        // an empty Text line.
                        Text(
                            text = description,
                            style = MaterialTheme.typography.l_2,
                            color = app.design.tokens.AppColorsLocal.current.textVariant,
                        )
                    }
                }
                // The trailing icon is 20dp against the leading icon's 28dp, and its tint stays
                // textVariant whatever expanded holds.
                Icon(
                    imageVector = app.compose2.IconCache.vector(),
                    contentDescription = null,
                    tint = app.design.tokens.AppColorsLocal.current.textVariant,
                    modifier = androidx.compose.ui.Modifier.size(20.dp),
                )
            }
        }

        else -> {
            // This branch mirrors the kind 0 layout with the same padding, arrangement and
            // alignment.
            Row(
                modifier = androidx.compose.ui.Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                horizontalArrangement = Arrangement.g,
                verticalAlignment = androidx.compose.ui.Alignment.k,
            ) {
                Row(
                    horizontalArrangement = Arrangement.a,
                    verticalAlignment = androidx.compose.ui.Alignment.k,
                ) {
                    // The same expanded-based tint rule applies here; only the vector source
                    // differs from the kind 0 branch.
                    Icon(
                        imageVector = app.compose2.SearchIcons.vector(),
                        contentDescription = null,
                        tint = if (expanded.value) {
                            app.design.tokens.AppColorsLocal.current.background
                        } else {
                            app.design.tokens.AppColorsLocal.current.textVariant
                        },
                        modifier = androidx.compose.ui.Modifier.size(28.dp),
                    )
                    androidx.compose.foundation.layout.Spacer(
                        androidx.compose.ui.Modifier.width(
                            app.design.tokens.LayoutTokens.defaults.itemSpacing,
                        ),
                    )
                    Column(
                        verticalArrangement = Arrangement.c,
                        horizontalAlignment = androidx.compose.ui.Alignment.m,
                    ) {
                        // Only this title resource distinguishes the text of this branch from the
                        // refresh branch.
                        Text(
                            text = stringResource(
                                R.string.addon_manage_from_phone_title,
                            ),
                            style = MaterialTheme.typography.h.copy(
                                fontWeight = FontWeight.p,
                            ),
                            color = app.design.tokens.AppColorsLocal.current.text,
                        )
                        Text(
                            text = description,
                            style = MaterialTheme.typography.l_2,
                            color = app.design.tokens.AppColorsLocal.current.textVariant,
                        )
                    }
                }
                // The trailing vector here comes from TrailingIcons rather than IconCache, with
                // the same size and tint as in the kind 0 branch.
                Icon(
                    imageVector = app.compose2.TrailingIcons.vector(),
                    contentDescription = null,
                    tint = app.design.tokens.AppColorsLocal.current.textVariant,
                    modifier = androidx.compose.ui.Modifier.size(20.dp),
                )
            }
        }
    }
}
