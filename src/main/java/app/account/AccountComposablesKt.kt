/*
 * Draws the account screen for a TV interface, choosing its content from the auth state held in
 * AccountUiState. A full account gets a list that shows either a sync summary (totals plus one
 * card per profile) or a loading line. Below that list sits a sign-out button whose confirmation
 * dialog is driven by local state, and confirming calls viewModel.signOut(). Any other auth state
 * gets a single action card that calls back to navigate to profile creation. An optional
 * FocusRequester from the caller is attached to whichever element starts focus in each branch, and
 * focusable cards restyle themselves from a remembered isFocused flag fed by onFocusChanged.
 */
@file:JvmName("AccountComposablesKt")

package app.account

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.Person
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.AuthState
import theme.AppColors
import app.design.tokens.LayoutTokens
import theme.LocalFocusBorder
import app.design.tokens.RadiusDefaults
import util.textDirectionFor

/** Muted full-width label text. */
@Composable
fun showLabel(
    title: String,
) {
    Text(
        text = title,
        modifier = Modifier.fillMaxWidth().padding(horizontal = LayoutTokens.Spacing.lg),
        color = AppColors.TextMuted,
        style = MaterialTheme.typography.bodySmall
    )
}

/**
 * Only AuthState.FullAccount reaches the synced content, and every other auth state falls into the
 * else branch and shows the create-or-connect card. In both branches the same
 * initialFocusRequester lands on exactly one element (the sign-out button or the action card), so
 * the caller can use one requester without knowing which branch rendered.
 */
@Composable
fun showAccountState(
    uiState: AccountUiState,
    viewModel: AccountViewModel,
    onNavigateToProfile: () -> Unit,
    initialFocusRequester: FocusRequester?,
) {
    when (uiState.authState) {
        is AuthState.FullAccount -> {
            showAccountContent(
                uiState = uiState,
                viewModel = viewModel,
                initialFocusRequester = initialFocusRequester,
            )
        }
        else -> {
            // A one-item LazyColumn keeps the same fill, bottom padding and 6dp spacing as the
            // signed-in list, so the card sits where the list content would start.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = LayoutTokens.Spacing.md),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                item {
                    showActionCard(
                        icon = Icons.Rounded.Person,
                        title = "Create or connect your account",
                        subtitle = "Go to Create Account",
                        onClick = onNavigateToProfile,
                        modifier = if (initialFocusRequester != null) {
                            Modifier.focusRequester(initialFocusRequester)
                        } else {
                            Modifier
                        },
                    )
                }
            }
        }
    }
}

/**
 * A count above zero uses the primary text color, and zero or any negative value is muted; for
 * example 3 renders "3" in primary, while 0 renders "0" in the muted color.
 */
@Composable
fun showStatItem(count: Int, label: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = count.toString(),
            color = if (count > 0) AppColors.TextPrimary else AppColors.TextMuted,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
        Text(
            text = label,
            color = AppColors.TextMuted,
            fontSize = 8.sp
        )
    }
}

@Composable
fun showProfileCard(profile: ProfileSyncStats) {
    // Falls back to a default blue when the stored color cannot be parsed
    val avatarColor = runCatching { Color(AndroidColor.parseColor(profile.avatarColorHex)) }
        .getOrDefault(Color(0xFF1E88E5))
    // The same shape is passed to background and border, so the focus ring follows the rounded
    // corners of the filled area.
    val shape = RoundedCornerShape(6.dp)
    // The focus flag is remembered per card instance, so each profile card tracks its own focus
    // independently of the others.
    var isFocused by remember { mutableStateOf(false) }

    // onFocusChanged is placed before focusable in the chain so it observes this row's own focus.
    // The focus-dependent background and border then read isFocused, and padding comes last so the
    // content is inset inside the drawn border. The row is focusable but has no click handler, so
    // focus only changes its look.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .onFocusChanged { focusState ->
                isFocused = focusState.isFocused
            }
            .focusable()
            .background(if (isFocused) AppColors.FocusBackground else AppColors.SurfaceElevated, shape)
            .border(
                LayoutTokens.Spacing.xs,
                if (isFocused) AppColors.FocusRing else Color.Transparent,
                shape
            )
            .padding(horizontal = LayoutTokens.Spacing.md, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(22.dp)
                .clip(CircleShape)
                .background(avatarColor),
            contentAlignment = Alignment.Center
        ) {
            // Shows the first character of the name uppercased, or "?" when the name is empty; a
            // name "ana" gives "A".
            Text(
                text = profile.name.firstOrNull()?.toString()?.uppercase() ?: "?",
                color = Color.White,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Spacer(modifier = Modifier.width(LayoutTokens.Spacing.md))
        // A fixed 70dp width, one line with ellipsis, keeps the stat columns starting at the same
        // x position in every profile card regardless of name length. Text direction is taken from
        // textDirectionFor applied to the name itself rather than from the surrounding layout.
        Text(
            text = profile.name,
            modifier = Modifier.width(70.dp),
            color = AppColors.TextPrimary,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodySmall.copy(textDirection = textDirectionFor(profile.name))
        )
        // weight(1f) gives the stats all width left after avatar, spacer and name. The five stats
        // appear in the same order as the totals row in showAccountSummary, so each column's label
        // matches the column above it.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            showStatItem(profile.addonCount, stringResource(R.string.account_stat_addons))
            showStatItem(profile.pluginCount, stringResource(R.string.account_stat_plugins))
            showStatItem(profile.libraryCount, stringResource(R.string.account_stat_library))
            showStatItem(profile.progressCount, stringResource(R.string.account_stat_progress))
            showStatItem(profile.watchedCount, stringResource(R.string.account_stat_watched))
        }
    }
}

/** [showAccountContent] in compiled form (ComposableCallback case 20). */
@Suppress("UNUSED_PARAMETER")
fun showAccountContent(uiState: AccountUiState, viewModel: AccountViewModel, initialFocusRequester: FocusRequester?, composer: g1.n_2, changed: Int) =
    showAccountContent(uiState, viewModel, initialFocusRequester)

/**
 * Holds two pieces of local state, the list scroll position and the dialog flag, and neither one
 * lives in the view model. The only call back into the view model is signOut, made after the user
 * confirms in the dialog.
 */
@Composable
fun showAccountContent(
    uiState: AccountUiState,
    viewModel: AccountViewModel,
    initialFocusRequester: FocusRequester?,
) {
    // Remembered so the list keeps its scroll position across recompositions of this screen.
    val listState = rememberLazyListState()
    // The dialog flag lives only in this composition, so leaving and re-entering the screen resets
    // it to hidden.
    var showSignOutDialog by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // weight(1f) lets the list take only the height left over in the Column, which keeps the
        // sign-out button below it on screen however long the summary grows.
        LazyColumn(
            modifier = Modifier.fillMaxWidth().weight(1f),
            state = listState,
            contentPadding = PaddingValues(bottom = LayoutTokens.Spacing.sm),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // A null syncOverview means no sync data yet and shows the loading line; once it is
            // non-null the full summary replaces it on the next recomposition.
            val stats = uiState.syncOverview
            if (stats != null) {
                item { showAccountSummary(stats) }
            } else {
                item { showSyncingIndicator() }
            }
        }

        // Clicking only opens the confirmation dialog; sign-out itself waits for onConfirm. The
        // caller's initial focus requester goes on this button in the signed-in branch.
        showGradientButton(
            onClick = { showSignOutDialog = true },
            modifier = if (initialFocusRequester != null) Modifier.focusRequester(initialFocusRequester) else Modifier
        )
    }

    if (showSignOutDialog) {
        // Confirm calls signOut and then hides the dialog, while dismiss only hides it. If signOut
        // changes authState away from FullAccount, showAccountState switches branches and this
        // composable leaves composition.
        SignOutConfirmDialog(
            onConfirm = {
                viewModel.signOut()
                showSignOutDialog = false
            },
            onDismiss = { showSignOutDialog = false }
        )
    }
}

/**
 * Shows an info icon, a muted label and an emphasized value on a 10%-alpha tint of the info color.
 */
@Composable
fun showInfoRow(label: String, value: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                AppColors.Info.copy(alpha = 0.1f),
                RoundedCornerShape(RadiusDefaults.Card)
            )
            .padding(horizontal = LayoutTokens.Spacing.lg, vertical = LayoutTokens.Spacing.md),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Rounded.Info,
            contentDescription = null,
            modifier = Modifier.size(LayoutTokens.Spacing.xl),
            tint = AppColors.Info
        )
        Spacer(modifier = Modifier.width(LayoutTokens.Spacing.md))
        // Two trailing spaces act as the only separator between label and value.
        Text(
            text = "$label  ",
            color = AppColors.TextMuted,
            style = MaterialTheme.typography.labelSmall
        )
        Text(
            text = value,
            color = AppColors.TextPrimary,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Renders a totals row and then one showProfileCard per entry in profileStats, in list order. The
 * profile cards sit inside a plain Column rather than lazy items, so all of them are composed at
 * once inside the single list item.
 */
@Composable
fun showAccountSummary(collections: CollectionsUiState) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.Surface, RoundedCornerShape(RadiusDefaults.Card))
            .padding(10.dp)
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // Totals row
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppColors.SurfaceElevated, RoundedCornerShape(6.dp))
                    .padding(horizontal = LayoutTokens.Spacing.md, vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The fixed 100dp label width gives the totals stats a constant left offset.
                Text(
                    text = stringResource(R.string.account_total_label),
                    modifier = Modifier.width(100.dp),
                    color = AppColors.Info,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodySmall
                )
                // Uses the same five-stat order as showProfileCard so the totals and per-profile
                // columns line up by meaning.
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    showStatItem(collections.addonCount, stringResource(R.string.account_stat_addons))
                    showStatItem(collections.pluginCount, stringResource(R.string.account_stat_plugins))
                    showStatItem(collections.libraryCount, stringResource(R.string.account_stat_library))
                    showStatItem(collections.progressCount, stringResource(R.string.account_stat_progress))
                    showStatItem(collections.watchedCount, stringResource(R.string.account_stat_watched))
                }
            }

            // An empty profileStats list shows only the totals row.
            if (collections.profileStats.isNotEmpty()) {
                collections.profileStats.forEach { showProfileCard(it) }
            }
        }
    }
}

@Composable
fun showSyncingIndicator() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.Surface, RoundedCornerShape(RadiusDefaults.Card))
            .padding(10.dp),
        contentAlignment = Alignment.Center
    ) {
        // Shown in place of the summary while syncOverview is still null.
        Text(
            text = stringResource(R.string.account_loading_sync),
            color = AppColors.TextSecondary,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Card supplies the click, the 1.02 focus scale, the focused container color and the focused
 * border. The local isFocused flag is needed only for the icon tint, which Card does not change on
 * its own.
 */
@Composable
fun showActionCard(
    icon: ImageVector,
    title: String,
    subtitle: String,
    onClick: () -> Unit,
    modifier: Modifier
) {
    var isFocused by remember { mutableStateOf(false) }

    Card(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .onFocusChanged { focusState ->
                isFocused = focusState.isFocused
            },
        shape = CardDefaults.shape(shape = RoundedCornerShape(RadiusDefaults.Card)),
        colors = CardDefaults.colors(
            containerColor = AppColors.Surface,
            focusedContainerColor = AppColors.FocusBackground
        ),
        scale = CardDefaults.scale(focusedScale = 1.02f),
        border = CardDefaults.border(
            focusedBorder = Border(
                border = LocalFocusBorder.current.stroke(LayoutTokens.Spacing.xs, 1f),
                shape = RoundedCornerShape(RadiusDefaults.Card)
            )
        )
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(LayoutTokens.Spacing.lg),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = if (isFocused) AppColors.FocusRing else AppColors.TextSecondary,
                modifier = Modifier.size(LayoutTokens.Spacing.xl)
            )
            Spacer(modifier = Modifier.width(LayoutTokens.Spacing.md))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    color = AppColors.TextPrimary,
                    style = MaterialTheme.typography.titleSmall
                )
                Text(
                    text = subtitle,
                    color = AppColors.TextSecondary,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

@Composable
fun showGradientButton(
    onClick: () -> Unit,
    modifier: Modifier
) {
    // Both container colors come from one fixed color literal, at 12% alpha unfocused and 25%
    // focused. The focused border and the text use a second literal, with the border at 50% alpha.
    Card(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = CardDefaults.shape(shape = RoundedCornerShape(RadiusDefaults.Card)),
        colors = CardDefaults.colors(
            containerColor = Color(0xFFC62828).copy(alpha = 0.12f),
            focusedContainerColor = Color(0xFFC62828).copy(alpha = 0.25f)
        ),
        scale = CardDefaults.scale(focusedScale = 1.02f),
        border = CardDefaults.border(
            focusedBorder = Border(
                border = BorderStroke(LayoutTokens.Spacing.xs, Color(0xFFF44336).copy(alpha = 0.5f)),
                shape = RoundedCornerShape(RadiusDefaults.Card)
            )
        )
    ) {
        Text(
            text = "Sign out",
            style = MaterialTheme.typography.titleSmall,
            color = Color(0xFFF44336),
            modifier = Modifier.padding(LayoutTokens.Spacing.lg)
        )
    }
}

/**
 * [showGradientButton] in compiled form (changed flags and composer first), as its restart lambda
 * `app.ui3.ActionButtonContent` calls it.
 */
@Suppress("UNCHECKED_CAST")
fun showGradientButton(changed: Int, composer: runtime.Composer, onClick: () -> Unit, modifier: ui.Modifier2) {
    // Opens a restart group under a fixed key so the runtime can find this call site again when it
    // recomposes.
    composer.startRestartGroup(0x6b2d4e17)
    // Runs the composable body inside the group, passing the changed flags through.
    androidx.compose.runtime.internal.invokeComposable({ showGradientButton(onClick, modifier) }, composer, changed)
    // endRestartGroup returns a scope only when the body read state that can change. In that case
    // updateScope stores an ActionButtonContent built from the same onClick, modifier and changed
    // values, and recomposition reruns through it with those arguments.
    composer.endRestartGroup()?.updateScope(
        app.ui3.ActionButtonContent(onClick, modifier, changed)
            as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
    )
}
