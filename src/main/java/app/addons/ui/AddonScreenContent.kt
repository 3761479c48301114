/*
 * Holds reusable Compose content lambdas for the addon, catalog-order, essential-addon, cast and
 * collection-editor screens, plus a Ktor retry predicate and a no-op callback. Each value is a
 * top-level val, so every caller shares one lambda instance. The receiver type shows where each
 * one fits: LazyItemScope for list items, RowScope for button bodies, BoxScope for surface
 * contents. Strings come from resources and colors from AppColorsLocal, both read at composition,
 * so they follow the current locale and theme. The retry predicate uses no UI state and only
 * combines the request's method and path with SyncRetryPolicy.
 */
package app.addons.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.QrCode
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.LocalTextStyle
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.collections.CollectionUi
import app.design.tokens.AppColorsLocal
import app.design.tokens.LayoutTokens
import app.design.tokens.RadiusDefaults
import app.network.SyncRetryPolicy
import components.LoadingIndicator
import androidx.compose.material3.Card as TintedCard
import androidx.compose.material3.CardDefaults.cardColors as tintedCardColors
import com.sysalin.livetv.R
import io.ktor.client.plugins.HttpRetryShouldRetryContext
import io.ktor.client.request.HttpRequest
import io.ktor.client.statement.HttpResponse

/**
 * The card color is a fixed literal rather than an AppColorsLocal token, so it does not change
 * with the theme; border = null draws no outline, and the body comes from addonInfoCardContent.
 */
internal val addonInfoCardItem: @Composable LazyItemScope.() -> Unit = {
  TintedCard(
    modifier = Modifier.fillMaxWidth(),
    shape = RoundedCornerShape(RadiusDefaults.defaults.lg.dp),
    colors = tintedCardColors(Color(0xFF1A3A5C)),
    border = null,
    content = addonInfoCardContent
  )
}

/**
 * A single text item whose color is read from the current theme on each composition.
 */
internal val addonEmptyItem: @Composable LazyItemScope.() -> Unit = {
  Text(text = stringResource(R.string.addon_empty), color = AppColorsLocal.current.text, style = MaterialTheme.typography.bodyLarge)
}

internal val deleteNoButtonContent: @Composable RowScope.() -> Unit = {
  Text(text = stringResource(R.string.addon_delete_no))
}

/**
 * Mirrors deleteNoButtonContent with the affirmative string; the two are separate lambdas, so a
 * styling change must be made in both.
 */
internal val deleteYesButtonContent: @Composable RowScope.() -> Unit = {
  Text(text = stringResource(R.string.addon_delete_yes))
}

/**
 * Padding sits on the Row, so the icon and the label share one inset inside the surrounding Box.
 */
internal val qrCloseSurfaceContent: @Composable BoxScope.() -> Unit = {
  Row(
    modifier = Modifier.padding(horizontal = LayoutTokens.defaults.large, vertical = LayoutTokens.defaults.medium),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // The icon has no content description because the text beside it already names the action;
    // 18.dp is a fixed size, not a layout token.
    Icon(imageVector = Icons.Default.Close, contentDescription = null, modifier = Modifier.size(18.dp), tint = AppColorsLocal.current.onSurface)
    Spacer(modifier = Modifier.width(LayoutTokens.defaults.small))
    // Copying LocalTextStyle keeps the inherited font settings and changes only the alignment.
    Text(
      text = stringResource(R.string.addon_qr_close),
      color = AppColorsLocal.current.onSurface,
      style = LocalTextStyle.current.copy(textAlign = TextAlign.Center)
    )
  }
}

/**
 * Same structure as qrCloseSurfaceContent with a different string; edits to one do not reach the
 * other.
 */
internal val confirmRejectSurfaceContent: @Composable BoxScope.() -> Unit = {
  Row(
    modifier = Modifier.padding(horizontal = LayoutTokens.defaults.large, vertical = LayoutTokens.defaults.medium),
    verticalAlignment = Alignment.CenterVertically
  ) {
    Icon(imageVector = Icons.Default.Close, contentDescription = null, modifier = Modifier.size(18.dp), tint = AppColorsLocal.current.onSurface)
    Spacer(modifier = Modifier.width(LayoutTokens.defaults.small))
    Text(
      text = stringResource(R.string.addon_confirm_reject),
      color = AppColorsLocal.current.onSurface,
      style = LocalTextStyle.current.copy(textAlign = TextAlign.Center)
    )
  }
}

/**
 * Text only, tinted with the theme accent instead of onSurface; the padding goes on the Text
 * because there is no Row.
 */
internal val confirmConfirmSurfaceContent: @Composable BoxScope.() -> Unit = {
  Text(
    text = stringResource(R.string.addon_confirm_confirm),
    modifier = Modifier.padding(horizontal = LayoutTokens.defaults.large, vertical = LayoutTokens.defaults.medium),
    color = AppColorsLocal.current.accent
  )
}

/**
 * Icon-only, so the content description is the sole accessibility label; the content is identical
 * to catalogMoveUpButtonContent.
 */
internal val moveUpButtonContent: @Composable RowScope.() -> Unit = {
  Icon(imageVector = Icons.Default.KeyboardArrowUp, contentDescription = stringResource(R.string.cd_move_up))
}

/**
 * The full-width Box with vertical padding centers the indicator horizontally within a list row.
 */
internal val loadingItem: @Composable LazyItemScope.() -> Unit = {
  Box(
    modifier = Modifier.fillMaxWidth().padding(vertical = LayoutTokens.defaults.large),
    contentAlignment = Alignment.Center
  ) {
    LoadingIndicator()
  }
}

internal val catalogOrderEmptyItem: @Composable LazyItemScope.() -> Unit = {
  Text(text = stringResource(R.string.catalog_order_empty), color = AppColorsLocal.current.text, style = MaterialTheme.typography.bodyLarge)
}

internal val catalogMoveUpButtonContent: @Composable RowScope.() -> Unit = {
  Icon(imageVector = Icons.Default.KeyboardArrowUp, contentDescription = stringResource(R.string.cd_move_up))
}

internal val catalogMoveDownButtonContent: @Composable RowScope.() -> Unit = {
  Icon(imageVector = Icons.Default.KeyboardArrowDown, contentDescription = stringResource(R.string.cd_move_down))
}

/**
 * Icon and text sit side by side in the button's RowScope with no spacer; the null description
 * keeps the icon from being announced on top of the text.
 */
internal val showQrButtonContent: @Composable RowScope.() -> Unit = {
  Icon(imageVector = Icons.Default.QrCode, contentDescription = null)
  Text(text = stringResource(R.string.essential_addon_show_qr))
}

/**
 * Fixed dp padding, not LayoutTokens, widens the button around its label.
 */
internal val continueForNowButtonContent: @Composable RowScope.() -> Unit = {
  Text(
    text = stringResource(R.string.essential_addon_continue_for_now),
    modifier = Modifier.padding(horizontal = 18.dp, vertical = 6.dp)
  )
}

internal val castRetryButtonContent: @Composable RowScope.() -> Unit = {
  Text(text = stringResource(R.string.cast_detail_retry))
}

// Retries GET/HEAD requests and read-only sync RPCs (POST), only for retryable status codes.
internal val shouldRetrySyncRequest: HttpRetryShouldRetryContext.(HttpRequest, HttpResponse) -> Boolean = { request, response ->
  val method = request.method.value
  val encodedPath = request.url.encodedPath
  val retryableRequest = when {
    // Methods are compared case-insensitively, and GET or HEAD qualifies on method alone; the
    // result is true only if the status check on the last line also passes.
    method.equals("GET", ignoreCase = true) || method.equals("HEAD", ignoreCase = true) -> true
    // PUT, DELETE, PATCH and every other method fall to the else branch and are never retried,
    // whatever the status.
    method.equals("POST", ignoreCase = true) -> {
      // Takes the segment after "/rpc/" up to the next slash or question mark; for example,
      // "/rest/v1/rpc/sync_get_profile/x?y=1" becomes "sync_get_profile/x?y=1", then
      // "sync_get_profile".
      val rpcName = encodedPath.substringAfter("/rpc/").substringBefore('/').substringBefore('?')
      // A POST qualifies by the sync_pull_ or sync_get_ prefix or by exact membership in
      // SyncRetryPolicy.retryableRpcNames; any other RPC name is not retried.
      rpcName.startsWith("sync_pull_") || rpcName.startsWith("sync_get_") || SyncRetryPolicy.retryableRpcNames.contains(rpcName)
    }
    else -> false
  }
  retryableRequest && SyncRetryPolicy.isRetryableStatus(response.status.value)
}

/**
 * This and the next two entries are label-only buttons for the collection editor's cover and genre
 * choices.
 */
internal val coverNoneButtonContent: @Composable RowScope.() -> Unit = {
  Text(text = stringResource(R.string.collections_editor_cover_none))
}

internal val coverImageUrlButtonContent: @Composable RowScope.() -> Unit = {
  Text(text = stringResource(R.string.collections_editor_cover_image_url))
}

internal val chooseGenreButtonContent: @Composable RowScope.() -> Unit = {
  Text(text = stringResource(R.string.collections_editor_choose_genre))
}

/**
 * Identical to collectionEditButtonContent and sourceEditButtonContent; each must be changed on
 * its own.
 */
internal val editButtonContent: @Composable RowScope.() -> Unit = {
  Icon(imageVector = Icons.Default.Edit, contentDescription = stringResource(R.string.cd_edit))
}

internal val collectionEditButtonContent: @Composable RowScope.() -> Unit = {
  Icon(imageVector = Icons.Default.Edit, contentDescription = stringResource(R.string.cd_edit))
}

/**
 * Uses the Close icon but is labelled as remove for accessibility.
 */
internal val removeButtonContent: @Composable RowScope.() -> Unit = {
  Icon(imageVector = Icons.Default.Close, contentDescription = stringResource(R.string.cd_remove))
}

/**
 * Passes only the resolved string to CollectionUi; the three trakt header items differ only in
 * their string resource.
 */
internal val traktSearchResultsHeaderItem: @Composable LazyItemScope.() -> Unit = {
  CollectionUi(stringResource(R.string.collections_editor_trakt_search_results))
}

internal val traktTrendingHeaderItem: @Composable LazyItemScope.() -> Unit = {
  CollectionUi(stringResource(R.string.collections_editor_trakt_trending))
}

internal val traktPopularHeaderItem: @Composable LazyItemScope.() -> Unit = {
  CollectionUi(stringResource(R.string.collections_editor_trakt_popular))
}

/**
 * Uses ArrowUpward and ArrowDownward, unlike the keyboard-arrow icons of the catalog move buttons.
 */
internal val collectionMoveUpButtonContent: @Composable RowScope.() -> Unit = {
  Icon(imageVector = Icons.Default.ArrowUpward, contentDescription = stringResource(R.string.cd_move_up))
}

internal val collectionMoveDownButtonContent: @Composable RowScope.() -> Unit = {
  Icon(imageVector = Icons.Default.ArrowDownward, contentDescription = stringResource(R.string.cd_move_down))
}

internal val sourceEditButtonContent: @Composable RowScope.() -> Unit = {
  Icon(imageVector = Icons.Default.Edit, contentDescription = stringResource(R.string.cd_edit))
}

/**
 * Icon-only, so the delete description is the button's only label.
 */
internal val deleteButtonContent: @Composable RowScope.() -> Unit = {
  Icon(imageVector = Icons.Default.Delete, contentDescription = stringResource(R.string.cd_delete))
}

/**
 * Accepts and ignores its two Int arguments and one String argument, for call sites that need a
 * callback of this shape but take no action.
 */
internal val noOpItemCallback: (Int, Int, String) -> Unit = { _, _, _ -> }
