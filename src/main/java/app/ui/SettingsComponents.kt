/*
 * Builds the shared Compose for TV widgets of the settings screens: rows, toggles, chips, tabs,
 * headers, section cards and single- and multi-select dialogs. Most widgets read
 * LocalSettingsUiStyle through isModernStyle or getSettingsShape and choose colors, borders and
 * shapes per style. CLASSIC gives solid fills with a focus border, while ZEN and HORIZON use
 * transparent fills, a faint focused tint and no border. Rows follow one pattern: a Card with
 * focus scale 1, a remembered isFocused flag set in onFocusChanged, and an onFocused callback
 * fired each time focus arrives. Overloads that take a composer with changed and defaults bit
 * masks map those bits to default arguments and forward to the composable versions; some also
 * register a restart lambda.
 */
package app.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Card
import androidx.tv.material3.CardBorder
import androidx.tv.material3.CardColors
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.ui.dialog.AppDialog
import app.ui.palette.appColors
import app.ui.theme.AppDimens
import app.ui.theme.LocalAppBorders
import app.ui.theme.LocalAppColors
import app.ui.theme.LocalSettingsUiStyle
import app.ui.theme.RadiusTokens
import app.ui.theme.SettingsTokens
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.sysalin.tv.domain.model.SettingsUiStyle
import java.util.Locale
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import app.design.tokens.AppColorsLocal
import app.design.tokens.AppFocusLocal
import app.design.tokens.AppSpacing
import app.icons.CollapsedIndicatorIcon
import app.icons.ExpandedIndicatorIcon
import com.sysalin.livetv.R

// ======== Shared dimensions and shapes ========

val cardCornerRadius = SettingsTokens.layout.cornerRadius
/**
 * rowSpacing holds RadiusTokens.medium, and this file uses it only as a corner radius: for the
 * CLASSIC row shape, chips, CLASSIC selectable rows, top bar tabs and the switch track.
 */
val rowSpacing = RadiusTokens.medium
/**
 * sectionSpacing is the corner radius of the CLASSIC SettingsCardSection panel. Both its clip and
 * its border use it, so the stroke follows the clipped edge.
 */
val sectionSpacing = SettingsTokens.layout.sectionCornerRadius
/**
 * contentPadding is used as the minimum height of each SettingsSelectableRow, not as padding.
 */
val contentPadding = SettingsTokens.layout.rowMinHeight

// Corner shapes used by the ZEN and HORIZON styles
val zenCornerShape = RoundedCornerShape(12.dp)
/**
 * getSettingsShape returns horizonCornerShape under HORIZON. zenCornerShape is also the
 * SettingsSelectableRow shape under either modern style.
 */
val horizonCornerShape = RoundedCornerShape(10.dp)
/**
 * largeCornerShape clips the inner content panel of SettingsCardSection in the ZEN and HORIZON
 * styles.
 */
val largeCornerShape = RoundedCornerShape(16.dp)

/**
 * This is textPrimary at 10% alpha, the focused fill for rows, chips and selectable rows in the
 * modern styles. It follows whatever textPrimary the theme provides.
 */
@Composable
fun getSelectedContainerColor(): Color = LocalAppColors.current.textPrimary.copy(alpha = 0.1f)

/**
 * ZEN and HORIZON both count as modern and only CLASSIC returns false, so every branch that checks
 * this treats the two modern styles alike.
 */
@Composable
fun isModernStyle(): Boolean {
    val uiStyle = LocalSettingsUiStyle.current
    return uiStyle != SettingsUiStyle.CLASSIC
}

/**
 * The when is an expression over the enum, so it must stay exhaustive: a new SettingsUiStyle value
 * will not compile until it gets a shape here. CLASSIC rounds by rowSpacing; the other two use
 * fixed 12 dp and 10 dp shapes.
 */
@Composable
fun getSettingsShape(): RoundedCornerShape {
    val uiStyle = LocalSettingsUiStyle.current
    return when (uiStyle) {
        SettingsUiStyle.CLASSIC -> RoundedCornerShape(rowSpacing)
        SettingsUiStyle.ZEN -> zenCornerShape
        SettingsUiStyle.HORIZON -> horizonCornerShape
    }
}

/**
 * Coil is asked for the drawable resource at its displayed pixel size, so it decodes no larger
 * than it is drawn. For example, 24 dp at density 2.0 is requested as 48 px.
 */
@Composable
fun rememberImagePainter(data: Int, size: Dp = 24.dp): AsyncImagePainter {
    val context = LocalContext.current
    val sizePx = with(LocalDensity.current) { size.roundToPx() }
    // The request is rebuilt only when the resource, context or pixel size changes. Without
    // remember, each recomposition would build a new ImageRequest and the painter would reload.
    // crossfade(0) gives a zero-length crossfade.
    val request = remember(data, context, sizePx) {
        ImageRequest.Builder(context)
            .data(data)
            .size(sizePx)
            .crossfade(0)
            .build()
    }
    return rememberAsyncImagePainter(request)
}

/** Restores focus to the last focused child, falling back to [fallbackOption]. */
@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.withFallbackFocus(fallbackOption: FocusRequester): Modifier =
    focusRestorer(fallbackOption).focusGroup()

// ======== Card Colors ========

@Composable
fun rememberSettingsCardColors(): CardColors {
    // Modern styles leave the card transparent at rest and mark focus with the faint textPrimary
    // wash. CLASSIC keeps the background color in both states, so focus there shows only through
    // the border from rememberSettingsCardBorder.
    if (isModernStyle()) {
        return CardDefaults.colors(
            containerColor = Color.Transparent,
            focusedContainerColor = getSelectedContainerColor()
        )
    }
    return CardDefaults.colors(
        containerColor = LocalAppColors.current.background,
        focusedContainerColor = LocalAppColors.current.background
    )
}

/**
 * Modern styles get no border at all, while CLASSIC draws a stroke of width extraSmall only on
 * focus. alpha dims that stroke, so a disabled row passing 0.4 gets a faint border. The default
 * shape comes from the current style at call time, which keeps the stroke on the card's corners.
 */
@Composable
fun rememberSettingsCardBorder(alpha: Float, shape: RoundedCornerShape = getSettingsShape()): CardBorder {
    if (isModernStyle()) {
        return CardDefaults.border(border = Border.None, focusedBorder = Border.None)
    }
    return CardDefaults.border(
        focusedBorder = Border(
            border = LocalAppBorders.current.stroke(AppDimens.extraSmall, alpha),
            shape = shape
        )
    )
}

// ======== Components ========

@Composable
fun SettingsClickableItem(
    title: String,
    subtitle: String?,
    value: String? = null,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onFocused: () -> Unit = {},
    enabled: Boolean = true,
    trailingIcon: ImageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
    titleIcon: ImageVector? = null,
    titleColor: Color = LocalAppColors.current.textPrimary,
    icon: ImageVector? = null,
    iconRes: Int? = null,
    iconSize: Dp = AppDimens.extraLarge,
    secondaryTextColor: Color = LocalAppColors.current.textSecondary,
    statusColor: Color? = null
) {
    // Disabled rows draw all text and icons at 40% alpha, and the same value dims the focus
    // border.
    val contentAlpha = if (enabled) 1f else 0.4f
    var isFocused by remember { mutableStateOf(false) }
    // Focus scale is fixed at 1, so rows never grow into their neighbours and focus shows through
    // color and border only. onClick is also guarded by enabled, although canFocus = false already
    // keeps D-pad focus off a disabled row.
    Card(
        onClick = { if (enabled) onClick() },
        modifier = modifier
            .padding(top = AppDimens.extraSmall, bottom = AppDimens.extraSmall)
            .fillMaxWidth()
            .focusProperties { canFocus = enabled }
            .semantics { if (!enabled) disabled() }
            .onFocusChanged {
                // isFocused drives the SettingsRowIcon tint. onFocused fires only when focus is
                // gained, not when it is lost, so a caller can track the last focused row.
                isFocused = it.isFocused
                if (it.isFocused) onFocused()
            },
        colors = rememberSettingsCardColors(),
        border = rememberSettingsCardBorder(contentAlpha),
        shape = CardDefaults.shape(shape = getSettingsShape()),
        scale = CardDefaults.scale(focusedScale = 1f)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppDimens.large, vertical = AppDimens.medium),
            horizontalArrangement = Arrangement.spacedBy(AppDimens.medium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // icon wins over iconRes: if both are given, only the vector is drawn. With neither,
            // the row starts directly with the text column.
            if (icon != null) {
                SettingsRowIcon(icon = icon, enabled = enabled, isFocused = isFocused)
            } else if (iconRes != null) {
                // The drawable resource loads through rememberImagePainter at iconSize. iconSize
                // also sizes the trailing icon, so changing it affects both ends of the row.
                Image(
                    painter = rememberImagePainter(iconRes, iconSize),
                    contentDescription = null,
                    modifier = Modifier.size(iconSize),
                    alpha = contentAlpha
                )
            }
            // weight(1f) gives the text column all the width left after the icon, value and
            // trailing icon, which pushes those to the edges.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(AppDimens.tiny)
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(AppDimens.tiny),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = title,
                        color = titleColor.copy(alpha = contentAlpha),
                        style = MaterialTheme.typography.titleMedium
                    )
                    if (titleIcon != null) {
                        Icon(
                            imageVector = titleIcon,
                            contentDescription = null,
                            modifier = Modifier.size(AppDimens.medium),
                            tint = titleColor.copy(alpha = contentAlpha)
                        )
                    }
                }
                // Null, empty and whitespace-only subtitles are all skipped, so no blank line is
                // left under the title.
                if (!subtitle.isNullOrBlank()) {
                    Text(
                        text = subtitle,
                        color = secondaryTextColor.copy(alpha = contentAlpha),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            // The value uses statusColor when one is given and the secondary color otherwise. This
            // lets a status text such as "On" be colored while the rest of the row stays neutral.
            if (!value.isNullOrBlank()) {
                Text(
                    text = value,
                    color = (statusColor ?: secondaryTextColor).copy(alpha = contentAlpha),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // The trailing icon is drawn on every row, disabled ones included, dimmed with the
            // rest.
            Icon(
                imageVector = trailingIcon,
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = secondaryTextColor.copy(alpha = contentAlpha)
            )
        }
    }
}

/** [SettingsChipButton] in its compiled form (restarted by ActionLambda): bit 3 of [defaults] leaves the modifier, bit 4 the focus action, at its default. */
@Suppress("FunctionName")
fun SettingsChipButton(label: String, isSelected: Boolean, onClick: Function0<*>, modifier: w1.q_2?, onFocused: Function0<*>?, composer: g1.n_2, changed: Int, defaults: Int) =
    androidx.compose.runtime.internal.invokeComposable({
        // Bit 3 (value 8) selects the default modifier and bit 4 (value 16) the default onFocused.
        // With defaults = 24 both defaults are used, so the two arguments may be null because they
        // are never read. When a bit is clear, its argument must be non-null for the !! to pass.
        SettingsChipButton(label, isSelected, { onClick.invoke() }, if (defaults and 8 != 0) Modifier else modifier!!, if (defaults and 16 != 0) ({}) else ({ onFocused!!.invoke() }))
    }, composer, changed)

@Composable
fun SettingsChipButton(
    label: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onFocused: () -> Unit = {}
) {
    // The Card's container colors already follow focus, but the label color needs the flag itself,
    // so it is kept in local state.
    var isFocused by remember { mutableStateOf(false) }
    val isModern = isModernStyle()
    val colors = LocalAppColors.current
    // The four cases are checked in order. Modern and selected gets primary at 18%, modern and
    // unselected is transparent, CLASSIC and selected gets accent at 20%, and CLASSIC and
    // unselected uses the background.
    val containerColor = when {
        isModern && isSelected -> colors.primary.copy(alpha = 0.18f)
        isModern -> Color.Transparent
        isSelected -> colors.accent.copy(alpha = 0.2f)
        else -> colors.background
    }
    // A focused modern chip always gets the shared faint wash, even when selected, which replaces
    // the 18% primary fill. A CLASSIC chip keeps its resting fill, so its focus shows only through
    // the border.
    val focusedContainerColor = when {
        isModern -> getSelectedContainerColor()
        isSelected -> colors.accent.copy(alpha = 0.2f)
        else -> colors.background
    }
    val cardColors = CardDefaults.colors(
        containerColor = containerColor,
        focusedContainerColor = focusedContainerColor
    )
    // In the modern styles only a selected chip has a border: a 60% primary stroke that stays the
    // same on focus. An unselected modern chip shows focus through its fill alone.
    val border = if (isModern) {
        val selectedBorder = if (isSelected) {
            Border(
                border = BorderStroke(AppDimens.borderWidth, colors.primary.copy(alpha = 0.6f)),
                shape = RoundedCornerShape(rowSpacing)
            )
        } else {
            Border.None
        }
        val focusedBorder = if (isSelected) {
            Border(
                border = BorderStroke(AppDimens.borderWidth, colors.primary.copy(alpha = 0.6f)),
                shape = RoundedCornerShape(rowSpacing)
            )
        } else {
            Border.None
        }
        CardDefaults.border(border = selectedBorder, focusedBorder = focusedBorder)
    } else {
        // In CLASSIC a selected chip keeps a full-alpha border at rest, and every chip gets that
        // same border on focus.
        val selectedBorder = if (isSelected) {
            Border(
                border = LocalAppBorders.current.stroke(AppDimens.borderWidth, 1f),
                shape = RoundedCornerShape(rowSpacing)
            )
        } else {
            Border.None
        }
        CardDefaults.border(
            border = selectedBorder,
            focusedBorder = Border(
                border = LocalAppBorders.current.stroke(AppDimens.borderWidth, 1f),
                shape = RoundedCornerShape(rowSpacing)
            )
        )
    }
    Card(
        onClick = onClick,
        modifier = modifier.onFocusChanged {
            isFocused = it.isFocused
            if (it.isFocused) onFocused()
        },
        shape = CardDefaults.shape(shape = RoundedCornerShape(rowSpacing)),
        colors = cardColors,
        scale = CardDefaults.scale(focusedScale = 1f),
        border = border
    ) {
        // Selection outranks focus for the label color. A selected chip stays primary even when
        // focused, an unselected focused chip uses textPrimary, and all others use textSecondary.
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = AppDimens.large, vertical = AppDimens.small),
            color = when {
                isSelected -> colors.primary
                isFocused -> colors.textPrimary
                else -> colors.textSecondary
            },
            style = MaterialTheme.typography.labelLarge
        )
    }
}

/** [SettingsInfoCard] in the compiled form ActionLambda2 (kind 0) calls (its JVM name): SettingsCardItems' compiled card. */
@JvmName("SettingsInfoCard")
fun settingsInfoCardCompiled(modifier: w1.q_2?, title: String?, subtitle: String?, content: q1.s_2, composer: g1.n_2, changed: Int, defaults: Int) =
    SettingsGroupCard(modifier, title, subtitle, content, composer as androidx.compose.runtime.Composer, changed, defaults)

/** The compiled form that the restart lambda ContentLambda (kind 2) calls (ContentLambdaForms.SettingsSectionHeader). */
fun SettingsSectionHeader(changed: Int, defaults: Int, composer: g1.n_2, title: String, subtitle: String, modifier: w1.q_2?) =
    ContentLambdaForms.SettingsSectionHeader(changed, defaults, composer, title, subtitle, modifier)

/**
 * Each style lays out the same title and subtitle. CLASSIC adds no padding and uses 6 dp spacing.
 * ZEN indents by large and uses a semibold title with a tertiary subtitle. HORIZON indents by
 * small and uses a larger semibold headline.
 */
@Composable
fun SettingsSectionHeader(title: String, subtitle: String, modifier: Modifier = Modifier) {
    when (LocalSettingsUiStyle.current) {
        SettingsUiStyle.CLASSIC -> {
            Column(
                modifier = modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    color = LocalAppColors.current.textPrimary,
                    style = MaterialTheme.typography.headlineMedium
                )
                Text(
                    text = subtitle,
                    color = LocalAppColors.current.textSecondary,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
        SettingsUiStyle.ZEN -> {
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(start = AppDimens.large, bottom = AppDimens.medium),
                verticalArrangement = Arrangement.spacedBy(AppDimens.medium),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    color = LocalAppColors.current.textPrimary,
                    style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.SemiBold)
                )
                Text(
                    text = subtitle,
                    color = LocalAppColors.current.textTertiary,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
        SettingsUiStyle.HORIZON -> {
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(start = AppDimens.small, bottom = AppDimens.medium),
                verticalArrangement = Arrangement.spacedBy(AppDimens.small),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    color = LocalAppColors.current.textPrimary,
                    style = MaterialTheme.typography.headlineLarge.copy(fontWeight = FontWeight.SemiBold)
                )
                Text(
                    text = subtitle,
                    color = LocalAppColors.current.textSecondary,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * Selection changes only the container color, primaryContainer versus surfaceVariant. The text
 * stays textPrimary in both cases, and enabled passes straight to the Button.
 */
@Composable
fun SettingsTextButton(
    text: String,
    onClick: () -> Unit,
    isSelected: Boolean = false,
    enabled: Boolean = true
) {
    val containerColor = if (isSelected) {
        LocalAppColors.current.primaryContainer
    } else {
        LocalAppColors.current.surfaceVariant
    }
    Button(
        onClick = onClick,
        enabled = enabled,
        colors = ButtonDefaults.colors(
            containerColor = containerColor,
            contentColor = LocalAppColors.current.textPrimary
        )
    ) {
        Text(text = text)
    }
}

/**
 * spacedBy with an alignment keeps a medium gap between children and packs the group toward
 * horizontalAlignment. By default this places the buttons at the end of the full-width row.
 */
@Composable
fun SettingsActionRow(
    horizontalAlignment: Alignment.Horizontal = Alignment.End,
    content: @Composable RowScope.() -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.medium, horizontalAlignment),
        verticalAlignment = Alignment.CenterVertically
    ) {
        content()
    }
}

/**
 * CLASSIC draws the whole section, heading included, inside one bordered surfaceVariant panel. ZEN
 * and HORIZON place the heading outside and wrap only the content in a softer panel.
 */
@Composable
fun SettingsCardSection(
    modifier: Modifier = Modifier,
    title: String? = null,
    subtitle: String? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    when (LocalSettingsUiStyle.current) {
        SettingsUiStyle.CLASSIC -> {
            // Clip, background and border all use the sectionSpacing radius, in that order, so the
            // fill stays inside the corners. The 14 dp padding applies inside the border.
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(sectionSpacing))
                    .background(appColors().surfaceVariant)
                    .border(AppDimens.borderWidth, appColors().border, RoundedCornerShape(sectionSpacing))
                    .padding(14.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // A null or blank title or subtitle is skipped, so the content then starts at the
                // top of the panel.
                if (!title.isNullOrBlank()) {
                    Text(
                        text = title,
                        color = appColors().textPrimary,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
                if (!subtitle.isNullOrBlank()) {
                    Text(
                        text = subtitle,
                        color = appColors().textSecondary,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                content()
            }
        }
        SettingsUiStyle.ZEN, SettingsUiStyle.HORIZON -> {
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(top = AppDimens.small),
                verticalArrangement = Arrangement.spacedBy(AppDimens.medium),
                horizontalAlignment = Alignment.Start
            ) {
                if (!title.isNullOrBlank()) {
                    // The modern title is uppercased with Locale.ROOT, so the result does not
                    // change with the device locale (for example, the Turkish dotted i). It is
                    // drawn with 1.2 sp letter spacing.
                    Text(
                        text = title.uppercase(Locale.ROOT),
                        modifier = Modifier.padding(start = AppDimens.tiny),
                        color = appColors().textTertiary,
                        letterSpacing = 1.2.sp,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
                if (!subtitle.isNullOrBlank()) {
                    Text(
                        text = subtitle,
                        modifier = Modifier.padding(start = AppDimens.tiny),
                        color = appColors().textTertiary.copy(alpha = 0.8f),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // The inner panel uses surfaceVariant at 55% alpha, clipped to largeCornerShape.
                // The outer column's medium spacing separates it from the heading.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(largeCornerShape)
                        .background(appColors().surfaceVariant.copy(alpha = 0.55f))
                        .padding(AppDimens.medium),
                    verticalArrangement = Arrangement.spacedBy(AppDimens.extraSmall),
                    horizontalAlignment = Alignment.Start
                ) {
                    content()
                }
            }
        }
    }
}

/**
 * selection is a local snapshot list seeded from selectedValues. Each click changes it first and
 * then reports the whole list, so the highlighted rows update even before the caller feeds the
 * result back.
 */
@Composable
fun <T> SettingsMultiSelectDialog(
    title: String,
    options: ArrayList<SettingsOption<T>>,
    selectedValues: List<T>,
    onValuesSelected: (List<T>) -> Unit,
    onDismiss: () -> Unit,
    width: Dp,
    maxListHeight: Dp
) {
    val focusRequester = remember { FocusRequester() }
    // This is keyed on selectedValues: when the caller passes a different list, the local
    // selection is rebuilt from it and earlier local toggles are dropped. Added values go to the
    // end, so the reported list is in click order, not option order.
    val selection = remember(selectedValues) {
        mutableStateListOf<T>().apply { addAll(selectedValues) }
    }
    // The list starts at, and focuses, the first option that is already selected. With no match,
    // indexOfFirst gives -1, which is clamped to 0. For example, options A, B, C with selected [C,
    // B] give 1, so B is focused.
    var initialIndex = options.indexOfFirst { selectedValues.contains(it.value) }
    if (initialIndex < 0) {
        initialIndex = 0
    }
    // The lazy list starts scrolled so that this row is composed. A LazyColumn composes only
    // visible items, so a row off screen would have no node for the focus request to reach.
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = initialIndex)
    // Focus is requested after composition, once per initialIndex. runCatching drops any exception
    // from requestFocus, so a failed request leaves focus where it was instead of breaking the
    // dialog.
    LaunchedEffect(initialIndex) {
        runCatching { focusRequester.requestFocus() }
    }
    AppDialog(
        onDismissRequest = onDismiss,
        title = title,
        subtitle = null,
        width = width,
        scrollable = false
    ) {
        LazyColumn(
            state = listState,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = maxListHeight),
            verticalArrangement = Arrangement.spacedBy(AppDimens.tiny)
        ) {
            // Only the row at initialIndex carries the shared FocusRequester; all others get null.
            // A click removes the value if it is present and adds it otherwise, then reports a
            // copy of the list.
            itemsIndexed(options) { index, option ->
                val isSelected = option.value in selection
                SettingsSelectableRow(
                    title = option.label,
                    isSelected = isSelected,
                    onClick = {
                        if (isSelected) selection.remove(option.value) else selection.add(option.value)
                        onValuesSelected(selection.toList())
                    },
                    focusRequester = if (index == initialIndex) focusRequester else null,
                    onFocused = {},
                    icon = null
                )
            }
        }
    }
}

/**
 * The compiled form (composer passed in): the widths come as raw dp floats.
 */
fun <T> SettingsMultiSelectDialog(
    title: String, options: ArrayList<SettingsOption<T>>, selectedValues: List<T>, onValuesSelected: (List<T>) -> Unit,
    onDismiss: () -> Unit, width: Float, maxListHeight: Float,
    composer: androidx.compose.runtime.internal.SlotComposer, changed: Int,
) {
    // Both sizes arrive as plain floats and are wrapped back into Dp. This overload has no
    // defaults mask, so every argument is used as given.
    androidx.compose.runtime.internal.invokeComposable({
        SettingsMultiSelectDialog(title, options, selectedValues, onValuesSelected, onDismiss, Dp(width), Dp(maxListHeight))
    }, composer, changed)
}

/**
 * In modern styles the row has no border and a transparent fill that turns into the faint wash on
 * focus. In CLASSIC a selected row keeps a borderWidth stroke and a surfaceVariant fill at rest,
 * and any focused row gets a stroke of width extraSmall.
 */
@Composable
fun SettingsSelectableRow(
    title: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester?,
    onFocused: () -> Unit,
    icon: ImageVector?
) {
    var isFocused by remember { mutableStateOf(false) }
    val isModern = isModernStyle()
    val shape = if (isModern) zenCornerShape else RoundedCornerShape(rowSpacing)
    // The requester comes first in the modifier chain, so it targets the whole card, padding
    // included.
    val baseModifier = if (focusRequester != null) modifier.focusRequester(focusRequester) else modifier
    val containerColor = when {
        isModern -> Color.Transparent
        isSelected -> LocalAppColors.current.surfaceVariant
        else -> LocalAppColors.current.background
    }
    val focusedContainerColor = if (isModern) {
        getSelectedContainerColor()
    } else {
        LocalAppColors.current.surfaceVariant
    }
    val cardColors = CardDefaults.colors(
        containerColor = containerColor,
        focusedContainerColor = focusedContainerColor
    )
    val border = if (isModern) {
        CardDefaults.border(border = Border.None, focusedBorder = Border.None)
    } else {
        val selectedBorder = if (isSelected) {
            Border(
                border = LocalAppBorders.current.stroke(AppDimens.borderWidth, 1f),
                shape = RoundedCornerShape(rowSpacing)
            )
        } else {
            Border.None
        }
        CardDefaults.border(
            border = selectedBorder,
            focusedBorder = Border(
                border = LocalAppBorders.current.stroke(AppDimens.extraSmall, 1f),
                shape = RoundedCornerShape(rowSpacing)
            )
        )
    }
    // heightIn(min = contentPadding) gives every row a floor height, so rows with short titles
    // still line up. The vertical padding sits outside the card and leaves a gap between rows.
    Card(
        onClick = onClick,
        modifier = baseModifier
            .padding(top = AppDimens.extraSmall, bottom = AppDimens.extraSmall)
            .fillMaxWidth()
            .heightIn(min = contentPadding)
            .onFocusChanged {
                isFocused = it.isFocused
                if (it.isFocused) onFocused()
            },
        shape = CardDefaults.shape(shape = shape),
        colors = cardColors,
        scale = CardDefaults.scale(focusedScale = 1f),
        border = border
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppDimens.large, vertical = AppDimens.small),
            horizontalArrangement = Arrangement.spacedBy(AppDimens.medium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (icon != null) {
                SettingsRowIcon(icon = icon, enabled = true, isFocused = isFocused)
            }
            // Selected rows read in primary. The semibold weight is added only in modern styles,
            // where no border marks the selection.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = if (isSelected) LocalAppColors.current.primary else LocalAppColors.current.textPrimary,
                fontWeight = if (isModern && isSelected) FontWeight.SemiBold else null,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}

/**
 * The tint brightens to textPrimary only when the row is both focused and enabled; a disabled icon
 * stays textSecondary at 40% alpha. The test tag lets UI tests find the icon.
 */
@Composable
fun SettingsRowIcon(icon: ImageVector, enabled: Boolean, isFocused: Boolean) {
    val alpha = if (enabled) 1f else 0.4f
    val baseColor = if (isFocused && enabled) {
        LocalAppColors.current.textPrimary
    } else {
        LocalAppColors.current.textSecondary
    }
    Icon(
        imageVector = icon,
        contentDescription = null,
        modifier = Modifier
            .size(AppDimens.extraLarge)
            .testTag("settings_row_icon"),
        tint = baseColor.copy(alpha = alpha)
    )
}

/**
 * The caller holds the selection: a click only reports the option's value, and the highlighted row
 * changes when the new selectedValue is passed back in. If selectedValue matches no option, the
 * first row gets focus and no row is highlighted.
 */
@Composable
fun <T> SettingsSingleSelectDialog(
    title: String,
    options: List<SettingsOption<T>>,
    selectedValue: T,
    onOptionSelected: (T) -> Unit,
    onDismiss: () -> Unit,
    subtitle: String? = null,
    width: Dp = 420.dp,
    maxListHeight: Dp = 320.dp
) {
    val focusRequester = remember { FocusRequester() }
    var initialIndex = options.indexOfFirst { it.value == selectedValue }
    if (initialIndex < 0) {
        initialIndex = 0
    }
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = initialIndex)
    // Focus goes to the row at initialIndex once the dialog composes. runCatching swallows any
    // exception from requestFocus, as in the multi-select dialog.
    LaunchedEffect(initialIndex) {
        runCatching { focusRequester.requestFocus() }
    }
    AppDialog(
        onDismissRequest = onDismiss,
        title = title,
        subtitle = subtitle,
        width = width,
        scrollable = false
    ) {
        LazyColumn(
            state = listState,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = maxListHeight),
            verticalArrangement = Arrangement.spacedBy(AppDimens.tiny)
        ) {
            // isSelected compares values with ==. So several options with equal values would all
            // show as selected, while focus goes only to the first of them.
            itemsIndexed(options) { index, option ->
                SettingsSelectableRow(
                    title = option.label,
                    isSelected = option.value == selectedValue,
                    onClick = { onOptionSelected(option.value) },
                    focusRequester = if (index == initialIndex) focusRequester else null,
                    onFocused = {},
                    icon = null
                )
            }
        }
    }
}

/**
 * The compiled form (composer passed in): bits 5 to 7 of [defaults] mean no subtitle, width or list height was
 * given; the widths come as raw dp floats.
 */
fun <T> SettingsSingleSelectDialog(
    title: String, options: List<SettingsOption<T>>, selectedValue: T, onOptionSelected: (T) -> Unit,
    onDismiss: () -> Unit, subtitle: String?, width: Float, maxListHeight: Float,
    composer: androidx.compose.runtime.internal.SlotComposer, changed: Int, defaults: Int,
) {
    // Bits 5, 6 and 7 have the values 32, 64 and 128. For example, defaults = 96 drops the
    // subtitle and uses the 420 dp width, while maxListHeight still comes from the float. The 420
    // dp and 320 dp fallbacks must match the composable's own defaults.
    androidx.compose.runtime.internal.invokeComposable({
        SettingsSingleSelectDialog(
            title, options, selectedValue, onOptionSelected, onDismiss,
            if (defaults and 32 != 0) null else subtitle,
            if (defaults and 64 != 0) 420.dp else Dp(width),
            if (defaults and 128 != 0) 320.dp else Dp(maxListHeight),
        )
    }, composer, changed)
}

/**
 * The header sits above a content box with weight(1f), so the box takes all the height left below
 * the header inside the padded full-screen pane.
 */
@Composable
fun SettingsPane(
    title: String,
    subtitle: String,
    showBackground: Boolean = true,
    content: @Composable () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = AppDimens.huge, vertical = AppDimens.extraLarge),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(AppDimens.medium)
        ) {
            SettingsSectionHeader(title = title, subtitle = subtitle)
            SettingsContentBox(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                showBackground = showBackground
            ) {
                content()
            }
        }
    }
}

/**
 * The track is 46 dp wide and extraLarge high, with extraSmall padding. The 20 dp thumb moves
 * between start and end through contentAlignment, with no animation.
 */
@Composable
fun SettingsSwitch(checked: Boolean, enabled: Boolean) {
    // The disabled alpha multiplies in. A disabled, checked modern track is primary at 0.9 × 0.35
    // = 0.315 alpha, and a CLASSIC one at 0.35 × 0.35 ≈ 0.12.
    val alpha = if (enabled) 1f else 0.35f
    val isModern = isModernStyle()
    val trackColor = if (isModern && checked) {
        LocalAppColors.current.primary.copy(alpha = 0.9f * alpha)
    } else if (checked) {
        LocalAppColors.current.primary.copy(alpha = 0.35f * alpha)
    } else {
        LocalAppColors.current.border.copy(alpha = alpha)
    }
    // Only the modern checked thumb uses onPrimary, to contrast with its stronger track; every
    // other thumb is white.
    val thumbColor = if (isModern && checked) {
        LocalAppColors.current.onPrimary.copy(alpha = alpha)
    } else {
        Color.White.copy(alpha = alpha)
    }
    Box(
        modifier = Modifier
            .width(46.dp)
            .height(AppDimens.extraLarge)
            .clip(RoundedCornerShape(rowSpacing))
            .background(trackColor)
            .padding(AppDimens.extraSmall),
        contentAlignment = if (checked) Alignment.CenterEnd else Alignment.CenterStart
    ) {
        Box(
            modifier = Modifier
                .size(20.dp)
                .clip(CircleShape)
                .background(thumbColor)
        )
    }
}

/**
 * This works like SettingsClickableItem but always ends in a SettingsSwitch. The row never flips
 * checked itself: it calls onToggle and shows whatever checked the caller passes back.
 */
@Composable
fun SettingsToggleItem(
    title: String,
    subtitle: String?,
    checked: Boolean,
    onToggle: () -> Unit,
    modifier: Modifier = Modifier,
    onFocused: () -> Unit = {},
    enabled: Boolean = true,
    icon: ImageVector? = null,
    titleColor: Color = LocalAppColors.current.textPrimary,
    emphasized: Boolean = false
) {
    val contentAlpha = if (enabled) 1f else 0.4f
    var isFocused by remember { mutableStateOf(false) }
    // The 62 dp minimum height keeps toggle rows the same size with or without a subtitle.
    // canFocus keeps D-pad focus off disabled rows.
    Card(
        onClick = { if (enabled) onToggle() },
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 62.dp)
            .focusProperties { canFocus = enabled }
            .semantics {
                // Accessibility services read checked as On or Off through toggleableState. The
                // disabled flag is added only for disabled rows.
                toggleableState = ToggleableState(checked)
                if (!enabled) disabled()
            }
            .onFocusChanged {
                isFocused = it.isFocused
                if (it.isFocused) onFocused()
            },
        colors = rememberSettingsCardColors(),
        border = rememberSettingsCardBorder(contentAlpha),
        shape = CardDefaults.shape(shape = getSettingsShape()),
        scale = CardDefaults.scale(focusedScale = 1f)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppDimens.large, vertical = AppDimens.medium),
            horizontalArrangement = Arrangement.spacedBy(AppDimens.medium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (icon != null) {
                SettingsRowIcon(icon = icon, enabled = enabled, isFocused = isFocused)
            }
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(AppDimens.tiny)
            ) {
                // emphasized changes only the title's weight, to semibold; size and color stay the
                // same.
                Text(
                    text = title,
                    color = titleColor.copy(alpha = contentAlpha),
                    fontWeight = if (emphasized) FontWeight.SemiBold else null,
                    style = MaterialTheme.typography.titleMedium
                )
                if (!subtitle.isNullOrBlank()) {
                    Text(
                        text = subtitle,
                        color = LocalAppColors.current.textSecondary.copy(alpha = contentAlpha),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            SettingsSwitch(checked = checked, enabled = enabled)
        }
    }
}

/**
 * Tabs report their bounds in the parent so the caller can draw a moving focus indicator. When
 * onFocusedBoundsChanged is given, the focused fill is transparent, so that indicator shows
 * instead of a primary fill.
 */
@Composable
fun SettingsTopBarTab(
    title: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester?,
    onFocused: () -> Unit,
    icon: ImageVector?,
    onFocusedBoundsChanged: ((Rect) -> Unit)?
) {
    var isFocused by remember { mutableStateOf(false) }
    // bounds caches the latest layout rectangle, so it can be reported the moment focus arrives
    // without waiting for the next layout pass.
    var bounds by remember { mutableStateOf<Rect?>(null) }
    // A separate focus indicator is drawn by the caller when it tracks the tab bounds
    val hasFocusIndicator = onFocusedBoundsChanged != null
    val baseModifier = if (focusRequester != null) modifier.focusRequester(focusRequester) else modifier
    // Focus beats selection for the content color: a focused tab uses onPrimary, a selected one
    // textPrimary, and all others textSecondary.
    val targetContentColor = if (isFocused) {
        LocalAppColors.current.onPrimary
    } else if (isSelected) {
        LocalAppColors.current.textPrimary
    } else {
        LocalAppColors.current.textSecondary
    }
    // The content color changes over 250 ms with FastOutSlowInEasing, so labels fade between
    // colors as focus moves along the tabs instead of switching at once.
    val contentColor by animateColorAsState(
        targetValue = targetContentColor,
        animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing),
        label = "topBarTabContentColor"
    )
    val containerColor = if (isSelected) {
        LocalAppColors.current.primary.copy(alpha = 0.18f)
    } else {
        Color.Transparent
    }
    val focusedContainerColor = if (hasFocusIndicator) {
        Color.Transparent
    } else {
        LocalAppColors.current.primary
    }
    Card(
        onClick = onClick,
        modifier = baseModifier
            .onGloballyPositioned { coordinates ->
                val rect = coordinates.boundsInParent()
                bounds = rect
                // Bounds are reported on every layout change while the tab is focused, so the
                // indicator follows the tab if it moves or resizes. The coordinates are relative
                // to the tab's parent layout.
                if (isFocused) onFocusedBoundsChanged?.invoke(rect)
            }
            .onFocusChanged { state ->
                isFocused = state.isFocused
                if (state.isFocused) {
                    onFocused()
                    // If focus arrives before the first layout, bounds is still null and nothing
                    // is sent here. The first onGloballyPositioned call while focused sends the
                    // bounds instead.
                    bounds?.let { onFocusedBoundsChanged?.invoke(it) }
                }
            },
        shape = CardDefaults.shape(shape = RoundedCornerShape(rowSpacing)),
        colors = CardDefaults.colors(
            containerColor = containerColor,
            focusedContainerColor = focusedContainerColor
        ),
        scale = CardDefaults.scale(focusedScale = 1f),
        border = CardDefaults.border(border = Border.None, focusedBorder = Border.None)
    ) {
        Row(
            modifier = Modifier.padding(horizontal = AppDimens.large, vertical = AppDimens.small),
            horizontalArrangement = Arrangement.spacedBy(AppDimens.small),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (icon != null) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(AppDimens.large),
                    tint = contentColor
                )
            }
            Text(
                text = title,
                color = contentColor,
                fontWeight = if (isSelected) FontWeight.SemiBold else null,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
}

/**
 * Only CLASSIC with showBackground gets the rounded surface, border and 20 dp padding. Modern
 * styles, or showBackground = false, get plain large-by-medium padding with no fill.
 */
@Composable
fun SettingsContentBox(
    modifier: Modifier,
    showBackground: Boolean = true,
    content: @Composable BoxScope.() -> Unit
) {
    val isModern = isModernStyle()
    if (!isModern && showBackground) {
        // The clip comes before the background, so the fill follows cardCornerRadius. Padding
        // comes last, so it applies inside the border.
        Box(
            modifier = modifier
                .clip(RoundedCornerShape(cardCornerRadius))
                .background(LocalAppColors.current.surface)
                .border(
                    AppDimens.borderWidth,
                    LocalAppColors.current.border,
                    RoundedCornerShape(cardCornerRadius)
                )
                .padding(20.dp)
        ) {
            content()
        }
    } else {
        Box(
            modifier = modifier.padding(horizontal = AppDimens.large, vertical = AppDimens.medium)
        ) {
            content()
        }
    }
}

// ======== Collapsible sections and plain rows (from SettingsComponents.2.kt) ========

val contentInset = 18.dp

/**
 * The header row is always shown. Its value text switches between the open and closed strings, and
 * its trailing icon between the expanded and collapsed indicators. focusRequester attaches only to
 * this row, which stays composed while the body comes and goes.
 */
@Composable
fun SettingsToggleSection(
    title: String,
    description: String,
    expanded: Boolean,
    onToggle: () -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector,
    focusRequester: FocusRequester? = null,
    onFocus: () -> Unit = {},
    content: @Composable () -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.lg)
    ) {
        // The value string resource is chosen by expanded, so the header's text changes when the
        // section opens or closes.
        val s = stringResource(if (expanded) R.string.layout_open else R.string.layout_closed)
        val base = Modifier
        SettingsNavigationRow(
            title = title,
            description = description,
            value = s,
            onClick = onToggle,
            modifier = if (focusRequester != null) base.focusRequester(focusRequester) else base,
            onFocused = onFocus,
            trailingIcon = if (expanded) ExpandedIndicatorIcon else CollapsedIndicatorIcon,
            leadingIcon = icon
        )
        // The section body is only shown while the toggle is open
        if (expanded) {
            // The body is indented by AppSpacing.xxl from the header's start edge.
            SettingsInfoCard(modifier = base.padding(start = AppSpacing.xxl)) {
                content()
            }
        }
    }
}

/**
 * kind picks the text color: the secondary color for Info, and the warning or error color for the
 * other two. The text spans the full width with the shared 18 dp inset on both sides.
 */
@Composable
fun infoText(text: String, modifier: Modifier = Modifier, kind: NotificationKind = NotificationKind.Info) {
    val style = MaterialTheme.typography.bodySmall
    val targetValue = when (kind) {
        NotificationKind.Info -> AppColorsLocal.current.textSecondary
        NotificationKind.Warning -> AppColorsLocal.current.warning
        NotificationKind.Error -> AppColorsLocal.current.error
    }
    val modifier2 = modifier.fillMaxWidth()
    Text(
        text = text,
        modifier = modifier2.padding(start = contentInset, top = AppSpacing.sm, end = contentInset, bottom = AppSpacing.md),
        color = targetValue,
        style = style
    )
}

/**
 * Draws a full-width line AppSpacing.xs thick, inset 18 dp on each side, with 10 dp of space below
 * it before the next item.
 */
@Composable
fun settingsDivider() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = contentInset, end = contentInset, bottom = 10.dp)
            .height(AppSpacing.xs)
            .background(AppColorsLocal.current.divider, RectangleShape)
    )
}

/**
 * In the modern settings style the button has no border and uses the modern focused fill and
 * shape. Otherwise it keeps backgroundCard on focus and marks focus with a border of width
 * AppSpacing.sm on the SettingsCornerRadius shape. Scale stays at 1 in both cases.
 */
@Composable
fun settingsButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, onFocus: () -> Unit = {}) {
    val inset = isModernSettingsStyle()
    val theme = if (inset) modernSettingsShape() else RoundedCornerShape(SettingsCornerRadius)
    val colors = AppColorsLocal.current
    Surface(
        onClick = onClick,
        modifier = modifier.onFocusChanged { if (it.isFocused) onFocus() },
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
        shape = ClickableSurfaceDefaults.shape(shape = theme),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = colors.backgroundCard,
            focusedContainerColor = if (inset) modernFocusedContainerColor() else colors.backgroundCard
        ),
        border = if (inset) {
            ClickableSurfaceDefaults.border(border = Border.None, focusedBorder = Border.None)
        } else {
            ClickableSurfaceDefaults.border(
                focusedBorder = Border(border = AppFocusLocal.current.borderStroke(AppSpacing.sm, 1f), shape = theme)
            )
        }
    ) {
        Text(text = text)
    }
}

/**
 * The label is uppercased with Locale.ROOT and drawn in the tertiary color. The description is
 * drawn only when it is non-null and not blank.
 */
@Composable
fun settingsSectionHeader(text: String, modifier: Modifier = Modifier, description: String? = null) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = contentInset, top = AppSpacing.xl, end = contentInset, bottom = AppSpacing.sm),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.sm)
    ) {
        val upper = text.uppercase(Locale.ROOT)
        val style = MaterialTheme.typography.labelMedium
        val size = 1.2.sp
        Text(text = upper, color = AppColorsLocal.current.textTertiary, letterSpacing = size, style = style)
        if (description != null && description.isNotBlank()) {
            val description2 = MaterialTheme.typography.bodySmall
            val color = AppColorsLocal.current.textTertiary
            Text(text = description, color = color, style = description2)
        }
    }
}

/**
 * Draws a short vertical rule, AppSpacing.xs wide and 20 dp tall, with AppSpacing.lg of space
 * after it, for separating items laid out in a row.
 */
@Composable
fun insetDivider() {
    Box(
        modifier = Modifier
            .padding(end = AppSpacing.lg)
            .width(AppSpacing.xs)
            .height(20.dp)
            .background(AppColorsLocal.current.divider, RectangleShape)
    )
}

/**
 * [SettingsClickableItem] in its compiled form: the composer, the changed flags and [defaults] (bit n
 * set leaves parameter n at its default). Its restart lambda is [SettingsClickableItemRestartLambda].
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun SettingsClickableItem(
    title: String, subtitle: String?, value: String?, onClick: Function0<*>, modifier: com.ui.layout.Modifier2?,
    onFocused: Function0<*>?, enabled: Boolean, trailingIcon: com.ui.graphics.VectorIcon?,
    titleIcon: com.ui.graphics.VectorIcon?, titleColor: Long, icon: com.ui.graphics.VectorIcon?, iconRes: Int?,
    iconSize: Float, secondaryTextColor: Long,
    composer: com.ui.runtime.UiComposer, changed: Int, changed1: Int, defaults: Int,
) {
    // startRestartGroup and the matching endRestartGroup bracket this call under a fixed key.
    // updateScope registers a lambda that holds every argument, so a later recomposition can call
    // this overload again with the same values.
    composer.startRestartGroup(0x2f6c41d9)
    androidx.compose.runtime.internal.invokeComposable({
        // isDefault(n) tests bit n. For example, defaults = 0x14 sets bits 2 and 4, which gives a
        // null value and a plain Modifier while the other parameters come from the arguments.
        fun isDefault(bit: Int) = defaults and (1 shl bit) != 0
        // statusColor is not passed here, so it takes its default of null.
        SettingsClickableItem(
            title = title,
            subtitle = subtitle,
            value = if (isDefault(2)) null else value,
            onClick = { onClick.invoke() },
            modifier = if (isDefault(4)) Modifier else modifier!!,
            onFocused = if (isDefault(5)) ({}) else ({ onFocused!!.invoke() }),
            enabled = if (isDefault(6)) true else enabled,
            trailingIcon = if (isDefault(7)) Icons.AutoMirrored.Filled.KeyboardArrowRight else trailingIcon as ImageVector,
            titleIcon = if (isDefault(8)) null else titleIcon as ImageVector?,
            titleColor = if (isDefault(9)) LocalAppColors.current.textPrimary else Color(titleColor),
            icon = if (isDefault(10)) null else icon as ImageVector?,
            iconRes = if (isDefault(11)) null else iconRes,
            iconSize = if (isDefault(12)) AppDimens.extraLarge else iconSize.dp,
            secondaryTextColor = if (isDefault(13)) LocalAppColors.current.textSecondary else Color(secondaryTextColor),
        )
    }, composer, changed)
    // endRestartGroup returns null when there is no scope to restart; the safe call then skips
    // registering the lambda.
    composer.endRestartGroup()?.updateScope(
        SettingsClickableItemRestartLambda(
            title, subtitle, value, onClick, modifier, onFocused, enabled, trailingIcon, titleIcon, titleColor, icon,
            iconRes, iconSize, secondaryTextColor, changed, changed1, defaults,
        ) as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
    )
}

/** The compiled-form [SettingsCardSection] (ActionLambda3 kind 2); the build's section has no counterpart of [enabled]. */
fun SettingsCardSection(title: String?, subtitle: String?, @Suppress("UNUSED_PARAMETER") enabled: Boolean, content: q1.s_2, composer: g1.n_2, changed: Int, defaults: Int) {
    // enabled is ignored and the modifier is always a plain Modifier. The content block runs
    // inside the section's column.
    androidx.compose.runtime.internal.invokeComposable({
        SettingsCardSection(Modifier, title, subtitle) { androidx.compose.runtime.internal.invokeComposable(content, androidx.compose.runtime.currentComposer, 0, this) }
    }, composer, changed)
}

/**
 * A settings action row (compiled form, restarted by app.player.SectionContent kind 2): [icon] and [label] on a
 * button on [modifier] under [focusRequester], running [onClick] while [enabled]; [onDismiss] is kept for the restart.
 */
@Suppress("UNCHECKED_CAST")
fun ActionItem(
    label: String, enabled: Boolean, onClick: Function0<*>, modifier: w1.q_2?, focusRequester: b2.z_2, onDismiss: Function0<*>,
    icon: j2.e_2?, composer: g1.n_2, changed: Int,
) {
    // A fixed key brackets the group. A null modifier falls back to Modifier and always gets
    // focusRequester, and the button shows the icon, if any, before the label.
    composer.startRestartGroup(0x1c7a4d95)
    androidx.compose.runtime.internal.invokeComposable({
        Button(onClick = { onClick.invoke() }, modifier = (modifier ?: Modifier).focusRequester(focusRequester), enabled = enabled) {
            if (icon != null) d1.g0_2.b(icon, null, Modifier, Color.Unspecified)
            Text(label)
        }
    }, composer, changed)
    // The restart lambda receives every argument, onDismiss included, even though the button
    // itself never calls onDismiss.
    composer.endRestartGroup()?.updateScope(
        app.player.SectionContent(label, enabled, onClick as Function0<Any?>, modifier, focusRequester, onDismiss as Function0<Any?>, icon, changed)
            as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
    )
}

/** A column of settings rows in the caller's column ([scope]), drawing [content] in it (ComposableBridgeLambda kind 0). */
@Suppress("UNUSED_PARAMETER")
fun SettingsColumn(scope: com.ui.layout.SectionScope, content: com.ui.lambda.ContentBlock, composer: androidx.compose.runtime.internal.SlotComposer, changed: Int, defaults: Int) {
    // scope and defaults are not read. content is invoked with the new full-width Column as its
    // receiver.
    androidx.compose.runtime.internal.invokeComposable({
        Column(Modifier.fillMaxWidth()) { androidx.compose.runtime.internal.invokeComposable(content, androidx.compose.runtime.currentComposer, 0, this) }
    }, composer, changed)
}

/**
 * [SettingsTopBarTab] in its compiled form (the composer and the changed flags after the arguments), as its
 * restart lambda app.profile.ComposeRouteLambda (mode 3) calls it.
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun SettingsTopBarTab(
    title: String, isSelected: Boolean, onClick: Function0<*>, modifier: w1.q_2?, focusRequester: b2.z_2?, onFocused: Function0<*>,
    icon: j2.e_2?, onFocusedBoundsChanged: Function1<*, *>?, composer: g1.n_2, changed: Int,
) {
    // A null modifier falls back to Modifier. The untyped function arguments are wrapped or cast
    // so the composable receives typed lambdas.
    androidx.compose.runtime.internal.invokeComposable({
        SettingsTopBarTab(
            title, isSelected, { onClick.invoke() }, (modifier ?: Modifier) as Modifier, focusRequester, { onFocused.invoke() },
            icon as ImageVector?, onFocusedBoundsChanged as ((Rect) -> Unit)?,
        )
    }, composer, changed)
}
