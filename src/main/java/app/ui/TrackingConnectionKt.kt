/*
 * Renders the sign-in and connected-state screens for the tracking services listed in
 * TrackingBrand (TRAKT, IXRIVO, PRIVAVIA) with TV Material components. ConnectionSheet and
 * TraktConnectionSheet read the connection status. A CONNECTED status gets a brand-gradient
 * BrandDialog with connected content, and any other status gets a plain BackgroundContainer with
 * the device-code flow. TrackingPanel draws that flow: a provider header, then a spinner, a QR
 * code with user code and live expiry countdown, or a status message, then the shared actions.
 * ConnectedCard, StatsGrid, NoticeBanner, ActionButton and PrimaryButton are building blocks
 * reused across these screens. Several composables also have overloads that take a composer with
 * change and default bit masks, run the matching composable through invokeComposable and, where
 * they open a restart group, attach a restart lambda carrying their arguments.
 */
@file:JvmName("TrackingConnectionKt")

package app.ui

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil3.compose.AsyncImagePainter
import com.sysalin.livetv.R
import components.BackgroundContainer
import app.ui4.LoadingSpinner
import java.util.concurrent.TimeUnit
import kotlin.ranges.coerceAtLeast
import kotlinx.coroutines.delay
import qr.QrCodeGenerator
import ixrivo.IxrivoConnectionStatus
import sync.WatchStats
import theme.AppCornerRadius
import app.design.tokens.AppSpacing
import theme.LocalAppColors

/**
 * Content color of PrimaryButton in both normal and focused states, drawn on its white container.
 */
val darkSurfaceColor = Color(0xFF171717)
/**
 * Error tone for NoticeBanner: used at full strength for error text and at 14% alpha for the error
 * background.
 */
val lightPinkColor = Color(0xFFFFDAD6)

/**
 * [ConnectedCard] in compiled form, with [ScreenLambda] kind 0 as its restart lambda (the optional arguments
 * come in as given, null for none).
 */
@Suppress("UNCHECKED_CAST")
fun ConnectedCard(
    brand: TrackingBrand, logo: Painter, logoContentDescription: String, connectedLabel: String, connectedDescription: String,
    noticeMessage: String?, errorMessage: String?, isBusy: Boolean, onDisconnect: Function0<*>, onSyncNow: Function0<*>?,
    syncSummary: String?, ixrivoStats: WatchStats?, ixrivoStatsLoading: Boolean, onVisitSite: Function0<*>?, onOpenSyncInfo: Function0<*>?,
    composer: g1.n_2, changed: Int, defaults: Int,
) {
    // Opens a restart group around this call. It is closed below, and only then is the restart
    // lambda attached to its scope.
    composer.startRestartGroup(0x2c5d9e31)
    // Runs the composable with the given composer and changed mask. The defaults mask is not
    // applied to the call; it is only handed on to the restart lambda.
    androidx.compose.runtime.internal.invokeComposable({
        // Each Function0 argument is wrapped in a () -> Unit that invokes it. The nullable
        // callbacks go through let, so a null stays null and the matching button stays hidden in
        // the composable.
        ConnectedCard(brand, logo, logoContentDescription, connectedLabel, connectedDescription, noticeMessage, errorMessage, isBusy,
            { onDisconnect.invoke() }, onSyncNow?.let { { it.invoke() } }, syncSummary, ixrivoStats, ixrivoStatsLoading,
            onVisitSite?.let { { it.invoke() } }, onOpenSyncInfo?.let { { it.invoke() } })
    }, composer, changed)
    // When endRestartGroup yields a non-null scope, ScreenLambda is attached to it holding every
    // argument plus changed and defaults, so recomposing that scope starts again from these same
    // inputs.
    composer.endRestartGroup()?.updateScope(
        ScreenLambda(brand, logo, logoContentDescription, connectedLabel, connectedDescription, noticeMessage, errorMessage, isBusy,
            onDisconnect, onSyncNow, syncSummary, ixrivoStats, ixrivoStatsLoading, onVisitSite, onOpenSyncInfo, changed, defaults)
            as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
    )
}

/**
 * Shows a linked account: brand header, status texts, an optional stats grid and sync button, at
 * most one banner and a row of actions. Each optional element appears only when its argument is
 * supplied. A blank syncSummary, a null onSyncNow, or null onVisitSite and onOpenSyncInfo each
 * drop their element. isBusy replaces the sync button's label with a spinner and disables both the
 * sync and the disconnect buttons, so neither can be pressed again while work runs.
 */
@Composable
fun ConnectedCard(
    brand: TrackingBrand,
    logo: Painter,
    logoContentDescription: String,
    connectedLabel: String,
    connectedDescription: String,
    noticeMessage: String?,
    errorMessage: String?,
    isBusy: Boolean,
    onDisconnect: () -> Unit,
    onSyncNow: (() -> Unit)? = null,
    syncSummary: String? = null,
    ixrivoStats: WatchStats? = null,
    ixrivoStatsLoading: Boolean = false,
    onVisitSite: (() -> Unit)? = null,
    onOpenSyncInfo: (() -> Unit)? = null,
) {
    // BrandHeader sizes the logo per brand. For PRIVAVIA it shows the name string instead of using
    // logoContentDescription.
    BrandHeader(
        brand = brand,
        logo = logo,
        contentDescription = logoContentDescription,
    )
    // The texts stack with 4dp gaps, fading from full white for the label to 76% alpha for the
    // description and 60% for the summary.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = connectedLabel,
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodyLarge,
        )
        Text(
            text = connectedDescription,
            color = Color.White.copy(alpha = 0.76f),
            style = MaterialTheme.typography.bodySmall,
        )
        // isNullOrBlank also drops a summary made only of whitespace, so passing null, "" or "  "
        // all hide this line.
        if (!syncSummary.isNullOrBlank()) {
            Text(
                text = syncSummary,
                color = Color.White.copy(alpha = 0.6f),
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
    // The grid also shows while loading with no stats yet, so its cells appear as ellipses instead
    // of the card jumping in later. With null stats and no loading, it is left out.
    if (ixrivoStats != null || ixrivoStatsLoading) {
        StatsGrid(
            stats = ixrivoStats,
            isLoading = ixrivoStatsLoading,
        )
    }
    onSyncNow?.let {
        // The button's spinner follows isBusy, and enabled = !isBusy blocks repeat presses during
        // a sync.
        PrimaryButton(
            label = stringResource(R.string.ixrivo_sync_now),
            isBusy = isBusy,
            enabled = !isBusy,
            onClick = it,
        )
    }
    (errorMessage ?: noticeMessage)?.takeIf { it.isNotBlank() }?.let {
        // An error beats a notice: errorMessage is used when non-null, and noticeMessage only
        // otherwise. If errorMessage is non-null but blank, takeIf rejects it and no banner shows,
        // even when noticeMessage has text. isError follows a non-null errorMessage, so
        // errorMessage = "Timeout" gets the pink error styling.
        NoticeBanner(
            message = it,
            isError = errorMessage != null,
        )
    }
    // Action buttons sit side by side with 2dp gaps.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With extra actions the buttons share the row by weight
        val hasExtraActions = onVisitSite != null || onOpenSyncInfo != null
        onVisitSite?.let {
            // The visit button comes first, to the left of Disconnect.
            ActionButton(
                label = stringResource(R.string.ixrivo_visit),
                onClick = it,
                modifier = if (hasExtraActions) Modifier.weight(0.95f) else Modifier,
                singleLine = hasExtraActions,
            )
        }
        // Weights apply only when an extra action exists. With all three buttons, the weights
        // 0.95, 1.05 and 1.55 sum to 3.55, giving about 27%, 30% and 44% of the row. With only
        // onOpenSyncInfo, Disconnect gets about 40% and sync info 60%. With no extras, Disconnect
        // wraps its label and may span several lines.
        ActionButton(
            label = stringResource(R.string.trakt_disconnect),
            onClick = onDisconnect,
            modifier = if (hasExtraActions) Modifier.weight(1.05f) else Modifier,
            enabled = !isBusy,
            singleLine = hasExtraActions,
        )
        onOpenSyncInfo?.let {
            // This button always gets weight 1.55 and one line; it only exists when
            // hasExtraActions is already true, so the other buttons are weighted too.
            ActionButton(
                label = stringResource(R.string.ixrivo_sync_info_action),
                onClick = it,
                modifier = Modifier.weight(1.55f),
                singleLine = true,
            )
        }
    }
}

/**
 * Wraps content in a BackgroundContainer styled for the brand: a linear gradient over three
 * per-brand colors, a 0.5dp border of 20% white, 24dp corners, and the glyph as header icon
 * without a content description. The container's title is empty and its close button hidden, so
 * any heading must come from content. Width is capped at 720dp, with 20dp horizontal and 14dp
 * vertical padding.
 */
@Composable
fun BrandDialog(
    brand: TrackingBrand,
    glyph: AsyncImagePainter,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit,
) {
    // The when has no else branch, so adding a TrackingBrand value will not compile until it gets
    // a gradient here.
    val gradientColors = when (brand) {
        TrackingBrand.TRAKT -> listOf(
            Color(0xFF7D279B),
            Color(0xFFD61F56),
            Color(0xFFF22125),
        )
        TrackingBrand.IXRIVO -> listOf(
            Color(0xFF050505),
            Color(0xFF292929),
            Color(0xFF111111),
        )
        TrackingBrand.PRIVAVIA -> listOf(
            Color(0xFF173D69),
            Color(0xFF225C97),
            Color(0xFF16385D),
        )
    }
    BackgroundContainer(
        onDismiss = onDismiss,
        title = "",
        maxWidthDp = 720f,
        showCloseButton = false,
        backgroundBrush = Brush.linearGradient(gradientColors),
        borderColor = Color.White.copy(alpha = 0.2f),
        borderWidthDp = 0.5f,
        cornerRadiusDp = 24f,
        horizontalPaddingDp = 20f,
        verticalPaddingDp = 14f,
        headerIcon = {
            Image(painter = glyph, contentDescription = null)
        },
        content = content,
    )
}

/** [ConnectionSheet] in compiled form (ScreenContentLambda branch 4): the five callbacks by position. */
fun ConnectionSheet(state: ConnectionUiState, a: Function0<Unit>, b: Function0<Unit>, c: Function0<Unit>, d: Function0<Unit>, e: Function0<Unit>,
                    composer: g1.n_2, changed: Int) {
    // Forwards to the composable ConnectionSheet, with a to e matching start, retry, sync,
    // disconnect and dismiss in that order. Unlike the overloads that call startRestartGroup, this
    // one opens no restart group of its own.
    androidx.compose.runtime.internal.invokeComposable({ ConnectionSheet(state, a, b, c, d, e) }, composer, changed)
}

/**
 * Picks the IXRIVO sheet from state.status. CONNECTED shows IxrivoContent inside the IXRIVO
 * BrandDialog; every other status shows ConnectingContent in a plain container. The local flags
 * statsLoading and localError are held here, above both branches, and passed down as MutableState
 * objects. Dismissing from the connected branch clears both flags first.
 */
@Composable
fun ConnectionSheet(
    state: IxrivoConnectionState,
    onStartConnection: () -> Unit,
    onRetryPolling: () -> Unit,
    onSync: () -> Unit,
    onDisconnect: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Read once here and handed to IxrivoContent, which runs inside the dialog's content lambda.
    val context = LocalContext.current
    // The wordmark is obtained before the status split, so both branches use this same painter.
    val wordmarkPainter = rememberImagePainter(
        source = R.raw.ixrivo_tv_wordmark,
        maxDimension = 220,
    )
    // rememberSaveable keeps these flags across configuration changes and saved-state restoration.
    // They stay as MutableState objects instead of delegated values because IxrivoContent must
    // write them.
    val statsLoading = rememberSaveable { mutableStateOf(false) }
    val localError = rememberSaveable { mutableStateOf<String?>(null) }
    when {
        // Only CONNECTED takes the dialog branch; every other status falls through to the
        // connecting UI.
        state.status == IxrivoConnectionStatus.CONNECTED -> {
            // The glyph is only requested in the connected branch, where it is the dialog's header
            // icon.
            val glyphPainter = rememberImagePainter(
                source = R.raw.ixrivo_tv_glyph,
                maxDimension = 150,
            )
            // Resets the sheet's local flags before closing it
            val dismissSheet = remember(statsLoading, localError, onDismiss) {
                {
                    // Both flags are cleared before onDismiss runs, so a sheet shown again does
                    // not start with a stale loading state or error text.
                    statsLoading.value = false
                    localError.value = null
                    onDismiss()
                }
            }
            BrandDialog(
                brand = TrackingBrand.IXRIVO,
                glyph = glyphPainter,
                onDismiss = dismissSheet,
            ) {
                // IxrivoContent receives the MutableState objects themselves, so what it writes is
                // the same state this sheet resets on dismiss.
                IxrivoContent(statsLoading = statsLoading, wordmarkPainter = wordmarkPainter, localError = localError, context = context, state = state, onDisconnect = onDisconnect, onSync = onSync)
            }
        }
        else -> {
            // Not connected: a plain container capped at 720dp, with a hidden close button and a
            // centered empty title. Dismissing here calls onDismiss directly and leaves the local
            // flags alone.
            BackgroundContainer(
                onDismiss = onDismiss,
                title = "",
                maxWidthDp = 720f,
                titleAlign = TextAlign.Center,
                showCloseButton = false,
            ) {
                ConnectingContent(
                    wordmarkPainter = wordmarkPainter,
                    state = state,
                    onStartConnection = onStartConnection,
                    onRetryPolling = onRetryPolling,
                    onDismiss = onDismiss,
                )
            }
        }
    }
}

/**
 * Explains IXRIVO syncing: brand header, a title, four body paragraphs, an optional error banner,
 * then a Back and documentation button row. When the panel first appears, focus moves to Back.
 * Back takes weight 0.8 and documentation 1.8, about 31% and 69% of the row.
 */
@Composable
fun IxrivoSyncInfo(
    wordmarkPainter: AsyncImagePainter,
    isBusy: Boolean,
    onOpenDocumentation: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Remembered so the same requester stays attached to the Back button across recompositions.
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, the effect runs once when this composable enters composition. It runs after
    // that composition is applied, so the requester is already attached through the Back button's
    // modifier.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    // One base tone: headings use it as is, and body paragraphs use it at 78% alpha.
    val tone = Color.White
    BrandHeader(
        brand = TrackingBrand.IXRIVO,
        logo = wordmarkPainter,
        contentDescription = stringResource(R.string.cd_ixrivo_logo),
    )
    Text(
        text = stringResource(R.string.ixrivo_sync_info_title),
        color = tone,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.titleLarge,
    )
    Text(
        text = stringResource(R.string.ixrivo_sync_info_description, 15),
        color = tone.copy(alpha = 0.78f),
        style = MaterialTheme.typography.bodyMedium,
    )
    Text(
        text = stringResource(R.string.ixrivo_sync_info_activity),
        color = tone.copy(alpha = 0.78f),
        style = MaterialTheme.typography.bodyMedium,
    )
    Text(
        text = stringResource(R.string.ixrivo_sync_info_manual),
        color = tone.copy(alpha = 0.78f),
        style = MaterialTheme.typography.bodyMedium,
    )
    Text(
        text = stringResource(R.string.ixrivo_sync_info_library_statuses),
        color = tone.copy(alpha = 0.78f),
        style = MaterialTheme.typography.bodyMedium,
    )
    if (isBusy) {
        NoticeBanner(
            message = stringResource(R.string.error_open_browser_failed),
            isError = true,
        )
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Carries the focus requester, so Back is the control focused first.
        ActionButton(
            label = stringResource(R.string.action_back),
            onClick = onDismiss,
            modifier = Modifier.weight(0.8f).focusRequester(focusRequester),
            singleLine = true,
        )
        ActionButton(
            label = stringResource(R.string.ixrivo_sync_info_docs),
            onClick = onOpenDocumentation,
            modifier = Modifier.weight(1.8f),
            singleLine = true,
        )
    }
}

/**
 * A transparent text button that shows a fill of 18% white only when focused and scales to 102%.
 * When disabled, its label dims to 38% alpha. singleLine limits the label to one line; otherwise
 * Int.MAX_VALUE lets it wrap freely. modifier has no default, so every caller passes one, using
 * plain Modifier for none.
 */
@Composable
fun ActionButton(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean = true,
    singleLine: Boolean,
) {
    // The content padding is 16dp horizontally and 4dp vertically, keeping the buttons compact
    // inside the tight action row.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        scale = ButtonDefaults.scale(focusedScale = 1.02f),
        colors = ButtonDefaults.colors(
            containerColor = Color.Transparent,
            contentColor = Color.White.copy(alpha = 0.84f),
            focusedContainerColor = Color.White.copy(alpha = 0.18f),
            focusedContentColor = Color.White,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = Color.White.copy(alpha = 0.38f),
        ),
        contentPadding = PaddingValues(16.dp, 4.dp, 16.dp, 4.dp),
    ) {
        Text(
            text = label,
            maxLines = if (singleLine) 1 else Int.MAX_VALUE,
        )
    }
}

/**
 * A full-width box of small text with 8dp rounded corners. isError switches from a faint white
 * background with 82% white text to a pink-tinted background with lightPinkColor text.
 */
@Composable
fun NoticeBanner(
    message: String,
    isError: Boolean,
) {
    // clip comes before background, so the fill follows the rounded corners instead of drawing
    // square edges.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(if (isError) lightPinkColor.copy(alpha = 0.14f) else Color.White.copy(alpha = 0.1f)),
    ) {
        Text(
            text = message,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
            color = if (!isError) Color.White.copy(alpha = 0.82f) else lightPinkColor,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * The filled white main action: full width, 48dp high, medium corner radius from AppCornerRadius,
 * and zero content padding. isBusy and enabled are separate inputs, so a caller can show the
 * spinner while leaving the button enabled. ConnectedCard passes enabled = !isBusy to tie them
 * together.
 */
@Composable
fun PrimaryButton(
    label: String,
    isBusy: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().height(48.dp),
        enabled = enabled,
        scale = ButtonDefaults.scale(focusedScale = 1.02f),
        shape = ButtonDefaults.shape(shape = RoundedCornerShape(AppCornerRadius.medium)),
        colors = ButtonDefaults.colors(
            containerColor = Color.White,
            contentColor = darkSurfaceColor,
            focusedContainerColor = Color.White,
            focusedContentColor = darkSurfaceColor,
            disabledContainerColor = Color.White.copy(alpha = 0.34f),
            disabledContentColor = Color.White.copy(alpha = 0.7f),
        ),
        contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, 0.dp),
    ) {
        // While busy, an 18dp spinner takes the place of the label; the button keeps its fixed
        // 48dp height either way.
        if (isBusy) {
            LoadingSpinner(Modifier.size(18.dp))
        } else {
            Text(text = label)
        }
    }
}

/**
 * Draws a brand logo in a box sized for that brand: TRAKT 86 by 38dp, IXRIVO 124 by 30dp.
 * ContentScale.Fit keeps the logo's aspect ratio inside that box, and CenterStart pins it to the
 * leading edge. PRIVAVIA instead gets a row of a 40dp icon and its name string, and returns early.
 */
@Composable
fun BrandHeader(
    brand: TrackingBrand,
    logo: Painter,
    contentDescription: String,
) {
    // PRIVAVIA shows a small icon beside the name text. The icon gets no content description
    // because the name is read from the adjacent text, so the contentDescription argument is not
    // used for this brand.
    if (brand == TrackingBrand.PRIVAVIA) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = logo,
                contentDescription = null,
                modifier = Modifier.size(40.dp),
            )
            Text(
                text = stringResource(R.string.privavia_name),
                color = Color.White,
                style = MaterialTheme.typography.headlineSmall,
            )
        }
        return
    }
    val logoModifier = when (brand) {
        TrackingBrand.TRAKT -> Modifier.width(86.dp).height(38.dp)
        TrackingBrand.IXRIVO -> Modifier.width(124.dp).height(30.dp)
        TrackingBrand.PRIVAVIA -> Modifier.size(40.dp)
    }
    Image(
        painter = logo,
        contentDescription = contentDescription,
        modifier = logoModifier,
        alignment = Alignment.CenterStart,
        contentScale = ContentScale.Fit,
    )
}

/** The compiled form (composer passed in). */
fun BrandHeader(
    brand: TrackingBrand, logo: i2.a_2, contentDescription: String,
    composer: androidx.compose.runtime.internal.SlotComposer, changed: Int,
) {
    // logo is cast to Painter before the call, so passing anything that is not a Painter throws
    // ClassCastException here.
    androidx.compose.runtime.internal.invokeComposable({ BrandHeader(brand, logo as Painter, contentDescription) }, composer, changed)
}

/**
 * Device-code sign-in body: a provider header, exactly one of three states, an optional detail
 * line, then the shared actions. The order of checks decides the state. isBusy wins first, then a
 * non-blank userCode together with a non-blank qrUrl shows the code screen, and anything else
 * shows a status message. ConnectionActions gets the raw inputs and chooses its buttons itself.
 */
@Composable
fun TrackingPanel(
    providerName: String,
    logo: Painter,
    logoContentDescription: String,
    qrContentDescription: String,
    instruction: String,
    userCode: String?,
    helperText: String?,
    qrUrl: String?,
    expiresAtMs: Long?,
    isBusy: Boolean,
    isPolling: Boolean,
    hasCredentials: Boolean,
    infoMessage: String?,
    errorMessage: String?,
    missingCredentialsMessage: String,
    onStartConnection: () -> Unit,
    onRetryPolling: () -> Unit,
    onDismiss: () -> Unit,
    title: String? = null,
) {
    ProviderHeader(
        logo = logo,
        contentDescription = logoContentDescription,
        title = title,
    )
    when {
        isBusy -> {
            // Busy: a 28dp spinner next to the tracking_connecting_provider string formatted with
            // providerName. Any userCode or QR URL is hidden while this branch holds.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(AppSpacing.large, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                LoadingSpinner(Modifier.size(28.dp))
                Text(
                    text = stringResource(R.string.tracking_connecting_provider, providerName),
                    color = LocalAppColors.current.textSecondary,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
        // Both values are required. A code without a URL, or a URL without a code, falls through
        // to the status message branch.
        !userCode.isNullOrBlank() && !qrUrl.isNullOrBlank() -> {
            val qrBitmap: Bitmap? = remember(qrUrl) {
                // Keyed on qrUrl, so the 420-pixel bitmap with margin 1 is built once per URL
                // instead of on every recomposition. runCatching turns any generation failure into
                // null, which hides the QR image but still shows the code text.
                runCatching { QrCodeGenerator.generate(size = 420, margin = 1, content = qrUrl) }.getOrNull()
            }
            // Current time, refreshed so the expiry countdown stays current
            val now by produceState(initialValue = System.currentTimeMillis(), expiresAtMs) {
                // produceState keyed on expiresAtMs restarts when the expiry changes and is
                // cancelled when this branch leaves composition. Its loop refreshes now every
                // second to drive the countdown, and the initial value makes the first frame
                // already current.
                while (true) {
                    value = System.currentTimeMillis()
                    delay(1_000L)
                }
            }
            Text(
                text = instruction,
                modifier = Modifier.fillMaxWidth(),
                color = LocalAppColors.current.textSecondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The bitmap is generated at 420 pixels but drawn at 144dp, centered in a full-width
            // box.
            if (qrBitmap != null) {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    Image(
                        bitmap = qrBitmap.asImageBitmap(),
                        contentDescription = qrContentDescription,
                        modifier = Modifier.size(144.dp),
                    )
                }
            }
            // The code, helper text and expiry line are stacked and centered with small spacing.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(AppSpacing.small),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = userCode,
                    modifier = Modifier.fillMaxWidth(),
                    color = LocalAppColors.current.textPrimary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.Bold),
                )
                if (!helperText.isNullOrBlank()) {
                    Text(
                        text = helperText,
                        modifier = Modifier.fillMaxWidth(),
                        color = LocalAppColors.current.textMuted,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // The remaining time is clamped at zero and then formatted. For example,
                // expiresAtMs 600000 ms after now gives "10m 0s", and after expiry it reads "0s"
                // instead of a negative span.
                if (expiresAtMs != null) {
                    Text(
                        text = stringResource(
                            R.string.trakt_code_expires,
                            formatDuration((expiresAtMs - now).coerceAtLeast(0L)),
                        ),
                        modifier = Modifier.fillMaxWidth(),
                        color = LocalAppColors.current.textSecondary,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
        else -> {
            // Message priority: errorMessage first, then the disconnected status string when
            // credentials exist, otherwise missingCredentialsMessage.
            val message = errorMessage
                ?: if (hasCredentials) {
                    stringResource(R.string.tracking_status_disconnected)
                } else {
                    missingCredentialsMessage
                }
            // Only the plain disconnected status uses secondary text color. An error, or missing
            // credentials with no error, uses the error color. For example, hasCredentials false
            // and errorMessage null shows missingCredentialsMessage in the error color.
            val messageColor = if (errorMessage == null && hasCredentials) {
                LocalAppColors.current.textSecondary
            } else {
                LocalAppColors.current.error
            }
            Text(
                text = message,
                modifier = Modifier.fillMaxWidth(),
                color = messageColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
    // The detail line prefers errorMessage over infoMessage, the same priority ConnectedCard uses
    // for its banner.
    val detail = errorMessage ?: infoMessage
    // Shown only while busy or while a code and QR URL exist. Otherwise the branch above already shows
    // errorMessage as the main text, and repeating it here would duplicate it.
    if (!detail.isNullOrBlank() && ((!userCode.isNullOrBlank() && !qrUrl.isNullOrBlank()) || isBusy)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppSpacing.medium, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The spinner marks ongoing polling and disappears as soon as an error is present.
            if (isPolling && errorMessage == null) {
                LoadingSpinner(Modifier.size(18.dp))
            }
            Text(
                text = detail,
                color = if (errorMessage == null) LocalAppColors.current.textSecondary else LocalAppColors.current.error,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
    // Buttons are centered horizontally by DialogActions.
    DialogActions(Alignment.CenterHorizontally) {
        ConnectionActions(
            onDismiss = onDismiss,
            isBusy = isBusy,
            userCode = userCode,
            onStartConnection = onStartConnection,
            hasCredentials = hasCredentials,
            isPolling = isPolling,
            errorMessage = errorMessage,
            onRetryPolling = onRetryPolling,
        )
    }
}

/**
 * The compiled form (composer passed in): bit 18 of [defaults] means no title was given.
 */
fun TrackingPanel(
    providerName: String, logo: i2.a_2, logoContentDescription: String, qrContentDescription: String,
    instruction: String, userCode: String?, helperText: String?, qrUrl: String?, expiresAtMs: Long?, isBusy: Boolean,
    isPolling: Boolean, hasCredentials: Boolean, infoMessage: String?, errorMessage: String?,
    missingCredentialsMessage: String, onStartConnection: () -> Unit, onRetryPolling: () -> Unit, onDismiss: () -> Unit,
    title: String?, composer: androidx.compose.runtime.internal.SlotComposer, changed: Int, defaults: Int,
) {
    // title is the nineteenth parameter, zero-based index 18, which is why bit 18 (0x40000) is
    // checked. With defaults = 0x40000, null is used even if a title string was passed.
    val actualTitle = if (defaults and (1 shl 18) != 0) null else title
    androidx.compose.runtime.internal.invokeComposable({
        // logo is cast to Painter the same way BrandHeader's overload does, and no restart group
        // is opened here.
        TrackingPanel(
            providerName, logo as Painter, logoContentDescription, qrContentDescription, instruction, userCode,
            helperText, qrUrl, expiresAtMs, isBusy, isPolling, hasCredentials, infoMessage, errorMessage,
            missingCredentialsMessage, onStartConnection, onRetryPolling, onDismiss, actualTitle,
        )
    }, composer, changed)
}

/**
 * With a title, shows a centered row of a 40dp icon and the title text, then returns. The icon has
 * a null content description because the title text sits next to it, and the contentDescription
 * argument goes unused. Without a title, the logo alone fills the width at 36dp high and carries
 * contentDescription.
 */
@Composable
fun ProviderHeader(
    logo: Painter,
    contentDescription: String,
    title: String?,
) {
    if (title != null) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = logo,
                contentDescription = null,
                modifier = Modifier.size(40.dp),
            )
            Text(
                text = title,
                color = LocalAppColors.current.textPrimary,
                style = MaterialTheme.typography.headlineSmall,
            )
        }
        return
    }
    Image(
        painter = logo,
        contentDescription = contentDescription,
        modifier = Modifier.fillMaxWidth().height(36.dp),
        contentScale = ContentScale.Fit,
    )
}

/**
 * Applies the same status split as ConnectionSheet, for TRAKT. CONNECTED shows
 * TraktConnectedContent in the TRAKT BrandDialog, with the favicon as header icon; any other
 * status shows TraktConnectingContent in a plain container. This sheet keeps no local state, so
 * both branches dismiss through onDismiss directly.
 */
@Composable
fun TraktConnectionSheet(
    state: TraktConnectionState,
    onStartConnection: () -> Unit,
    onRetryPolling: () -> Unit,
    onDisconnect: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Loaded before the split, so both branches draw the same wordmark painter.
    val logo = painterResource(R.drawable.trakt_logo_wordmark)
    when {
        state.status == TraktConnectionStatus.CONNECTED -> {
            val faviconPainter = rememberImagePainter(
                source = R.raw.trakt_tv_favicon,
                maxDimension = 150,
            )
            BrandDialog(
                brand = TrackingBrand.TRAKT,
                glyph = faviconPainter,
                onDismiss = onDismiss,
            ) {
                TraktConnectedContent(logo = logo, state = state, onDisconnect = onDisconnect)
            }
        }
        else -> {
            BackgroundContainer(
                onDismiss = onDismiss,
                title = "",
                maxWidthDp = 720f,
                titleAlign = TextAlign.Center,
                showCloseButton = false,
            ) {
                TraktConnectingContent(state = state, logo = logo, onStartConnection = onStartConnection, onRetryPolling = onRetryPolling, onDismiss = onDismiss)
            }
        }
    }
}

/**
 * A card of four equal columns (movies, shows, episodes, watched hours) under a cached-data label
 * and a hairline rule. values and labels are parallel lists read by the same index, so both must
 * keep four entries in the same order.
 */
@Composable
fun StatsGrid(
    stats: WatchStats?,
    isLoading: Boolean,
) {
    // While loading, every cell shows an ellipsis and stats is ignored. Otherwise a null stats
    // gives "-" in each cell. For example, movies 3 gives "3" and watchedHours 12 gives "12h".
    val values = when (isLoading) {
        true -> listOf("\u2026", "\u2026", "\u2026", "\u2026")
        false -> listOf(
            stats?.movies?.toString() ?: "-",
            stats?.shows?.toString() ?: "-",
            stats?.episodes?.toString() ?: "-",
            stats?.let { "${it.watchedHours}h" } ?: "-",
        )
    }
    val labels = listOf(
        stringResource(R.string.trakt_stat_movies),
        stringResource(R.string.trakt_stat_shows),
        stringResource(R.string.trakt_stat_episodes),
        stringResource(R.string.trakt_stat_watched_hours),
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White.copy(alpha = 0.08f))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.medium),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.trakt_cached_label),
            color = Color.White.copy(alpha = 0.6f),
            style = MaterialTheme.typography.labelMedium,
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppSpacing.hairline)
                .background(Color.White.copy(alpha = 0.18f)),
        )
        // Each column has weight 1f, so the four columns split the row into equal quarters.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            values.forEachIndexed { index, value ->
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = value,
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Spacer(modifier = Modifier.height(AppSpacing.extraSmall))
                    Text(
                        text = labels[index],
                        color = Color.White.copy(alpha = 0.76f),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // A 44dp vertical divider follows every column except the last, giving three
                // dividers for four columns.
                if (index != values.lastIndex) {
                    Box(
                        modifier = Modifier
                            .width(AppSpacing.hairline)
                            .height(44.dp)
                            .background(Color.White.copy(alpha = 0.18f)),
                    )
                }
            }
        }
    }
}

/**
 * Formats a millisecond span as its largest nonzero unit plus the next unit down. Smaller units
 * are truncated, not rounded. Division by 1000 truncates, and negative input clamps to 0. For
 * example, 90061000 ms is 90061 s, or 1 day 1 h 1 m 1 s, which gives "1d 1h". 86400000 gives "1d
 * 0h", 3725000 gives "1h 2m", 65000 gives "1m 5s", and 999 or any negative value gives "0s".
 */
fun formatDuration(durationMs: Long): String {
    val totalSeconds = (durationMs / 1000L).coerceAtLeast(0L)
    val days = TimeUnit.SECONDS.toDays(totalSeconds)
    // The % 24 and % 60 steps remove the larger unit, so hours stay within 0 to 23 and minutes and
    // seconds within 0 to 59.
    val hours = TimeUnit.SECONDS.toHours(totalSeconds) % 24
    val minutes = TimeUnit.SECONDS.toMinutes(totalSeconds) % 60
    val seconds = totalSeconds % 60
    return when {
        days > 0 -> "${days}d ${hours}h"
        hours > 0 -> "${hours}h ${minutes}m"
        minutes > 0 -> "${minutes}m ${seconds}s"
        else -> "${seconds}s"
    }
}

/**
 * [NoticeBanner] in the compiled form its restart lambda (app.player.ComposeContentLambda2, case 1)
 * calls.
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun NoticeBanner(message: String, isError: Boolean, composer: g1.n_2, changed: Int) {
    // Opens a restart group so that this banner can recompose on its own.
    composer.startRestartGroup(0x5b9e2c47)
    androidx.compose.runtime.internal.invokeComposable({ NoticeBanner(message, isError) }, composer, changed)
    // The restart lambda receives isError, message, changed and case 1. It is attached only when
    // endRestartGroup returns a scope.
    composer.endRestartGroup()?.updateScope(
        app.player.ComposeContentLambda2(isError, message, changed, 1)
            as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
    )
}

/**
 * [StatsGrid] in the compiled form its restart lambda (app.player.ComposeContentLambda2, case 2)
 * calls: the cached counts are the totals [WatchStats] holds.
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun StatsGrid(stats: app.playback2.TraktCachedStats?, isLoading: Boolean, composer: g1.n_2, changed: Int) {
    composer.startRestartGroup(0x6c0f3ad9)
    // TraktCachedStats is mapped field by field into WatchStats, with totalWatchedHours converted
    // through toLong(). A null stats stays null, so the grid shows dashes or ellipses.
    androidx.compose.runtime.internal.invokeComposable({
        StatsGrid(
            stats?.let { WatchStats(it.moviesWatched, it.showsWatched, it.episodesWatched, it.totalWatchedHours.toLong()) },
            isLoading,
        )
    }, composer, changed)
    // The restart lambda keeps the unconverted stats, so every recomposition through it repeats
    // the mapping above.
    composer.endRestartGroup()?.updateScope(
        app.player.ComposeContentLambda2(isLoading, stats, changed, 2)
            as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
    )
}

/** [PrimaryButton] in the compiled form its restart lambda [DialogContentAction] (kind 0) calls. */
@Suppress("UNCHECKED_CAST")
fun PrimaryButton(label: String, isBusy: Boolean, enabled: Boolean, onClick: Function0<*>, composer: g1.n_2, changed: Int) {
    composer.startRestartGroup(0x13d5b7e4)
    androidx.compose.runtime.internal.invokeComposable({
        // The Function0 is wrapped so that a tap invokes it, and its result is discarded.
        PrimaryButton(label, isBusy, enabled) { onClick.invoke() }
    }, composer, changed)
    // DialogContentAction, kind 0, receives the same label, busy, enabled and callback values plus
    // changed.
    composer.endRestartGroup()?.updateScope(
        DialogContentAction(label, isBusy, enabled, onClick, changed, 0)
            as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
    )
}

/** [IxrivoSyncInfo] in compiled form (ComposableWrapper kind 8). */
fun IxrivoSyncInfo(wordmarkPainter: AsyncImagePainter, isBusy: Boolean, onOpenDocumentation: Function0<*>, onDismiss: Function0<*>, composer: androidx.compose.runtime.internal.SlotComposer, changed: Int) =
    androidx.compose.runtime.internal.invokeComposable({ IxrivoSyncInfo(wordmarkPainter, isBusy, { onOpenDocumentation.invoke() }, { onDismiss.invoke() }) }, composer, changed)

/** [BrandDialog] in the compiled form its restart lambda (app.player.DelegateLambda kind 6) calls; [content] is its body. */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun BrandDialog(brand: TrackingBrand, glyph: AsyncImagePainter, onDismiss: Function0<*>, content: q1.s_2, composer: g1.Composer, changed: Int) {
    composer.startRestartGroup(0x4b8d2f63)
    androidx.compose.runtime.internal.invokeComposable({
        // content.invoke() becomes the dialog body, and the Function0 dismiss callback is wrapped
        // in a () -> Unit.
        BrandDialog(brand, glyph, { onDismiss.invoke() }) { content.invoke() }
    }, composer, changed)
    // DelegateLambda, kind 6, gets content cast to kotlin.Function along with the other arguments
    // and changed.
    composer.endRestartGroup()?.updateScope(
        app.player.DelegateLambda(brand, glyph, onDismiss, content as kotlin.Function<*>, changed, 6)
            as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
    )
}
