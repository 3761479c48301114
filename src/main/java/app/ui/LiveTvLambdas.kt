/*
 * Maps one integer, fixed at construction, to one of twenty-nine numbered bodies or a fallback, so
 * one class can serve as many different three-argument callbacks. Most bodies take the second
 * argument as the composer and the third as an Int bit mask, then either emit UI or skip their
 * group. The UI is a text label, a tinted arrow icon, a full-size box or a loading indicator
 * inside a hand-built layout node. Bodies 9 to 12 ignore the mask and always emit. Bodies 23 to 25
 * instead build a new Ktor retry configuration on each call and return what its stored predicate
 * returns. No state is kept between calls apart from index.
 */
package app.ui

import app.design.tokens.AppColorsLocal
import app.design.tokens.ColorScheme
import app.design.tokens.LayoutTokens
import app.graphics.ColorUtils
import app.modifier.Alignment
import app.modifier.Modifier2
import app.modifier.ModifierMaterializer
import app.node.NodeOps
import app.runtime.NodeComposer
import app.runtime.NodeUpdater
import app.support.AppUtils
import app.sync.mapper.ContentUtils
import app.sync.mapper.MediaSyncUtils
import app.text.TextWeight
import app.timeline.Box
import app.timeline.Spacer
import app.timeline.boxMeasurePolicy
import app.ui.theme2.Icon
import app.ui.theme2.Text
import app.ui.theme2.TextStyleHolder
import app.ui.theme2.TextStyleKey
import app.ui3.HomeUiUtils
import app.ui4.AppHelpers
import app.ui4.LoadingOverlay
import androidx.compose.foundation.layout.SizeKt
import com.sysalin.livetv.R
import io.ktor.client.plugins.HttpRequestRetryConfig
import io.ktor.client.plugins.HttpRetryShouldRetryContext
import io.ktor.client.request.HttpRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.ui.text.style.TextAlign

/**
 * Content lambdas for buttons, cards, icons and list items, plus Ktor retry hooks, selected by [index].
 * Composable branches run only when the composer says the content must be (re)executed,
 * otherwise they skip to the end of their group.
 */
class LiveTvLambdas(@JvmField val index: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * For every index except 23 to 25, p2 must be a CompositionComposer and p1 is never read.
     * Branches that read p3 need it to be a non-null Int. For 23 to 25 the three arguments are the
     * retry context, the request or builder, and the response or throwable. A mismatched argument
     * throws at the cast instead of returning.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The when is evaluated on every call, so the same instance always takes the same branch.
        // Composable branches return Unit, while 23 to 25 return the predicate result. Any index
        // outside 0 to 28, negatives included, falls through to the else branch.
        return when (index) {
            0 -> {
                // p2 is cast twice, first to NodeComposer for the calls that take it, then to
                // CompositionComposer for consume and skipping. Both casts must succeed or the
                // call throws ClassCastException. A null p3 also throws, at the Int cast.
                val composer = p2 as NodeComposer
                val changed = p3 as Int
                val composerImpl = composer as CompositionComposer
                // The second argument is false only when bits 0 and 4 of changed are exactly 0 and
                // 1. For example, changed = 16 gives 16 and 0x11 = 16, so false, with 16 and 1 =
                // 0. changed = 17 gives 1 and true, and changed = 0 gives 0 and true. The same
                // test guards every branch that reads p3.
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Draws an up-pointing triangle glyph using the button style read from the
                    // current TextStyleKey.localStyle, so a theme that provides a different holder
                    // restyles it. The consume cast throws if the provided value is not a
                    // TextStyleHolder.
                    Text(
                        "▲", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (composerImpl.consume(TextStyleKey.localStyle) as TextStyleHolder).buttonTextStyle,
                        composer, 6, 0, 65534
                    )
                } else {
                    // Skipping keeps the earlier emitted text in place instead of removing it.
                    // Leaving out both the emit and this call would unbalance the composer's group
                    // bookkeeping.
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            1 -> {
                val composer = p2 as NodeComposer
                val changed = p3 as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Same as branch 0, but with a down-pointing triangle glyph.
                    Text(
                        "▼", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (composerImpl.consume(TextStyleKey.localStyle) as TextStyleHolder).buttonTextStyle,
                        composer, 6, 0, 65534
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            2 -> {
                val composer = p2 as NodeComposer
                val changed = p3 as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Resolves the cancel label through AppUtils with the composer, so the string
                    // comes from the current resources. No style is passed, so the callee's
                    // defaults apply.
                    Text(
                        AppUtils.getStringResource(R.string.action_cancel, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            3 -> {
                val composer = p2 as NodeComposer
                val changed = p3 as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Plain label for the "none" action, built the same way as branch 2.
                    Text(
                        AppUtils.getStringResource(R.string.action_none, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            4 -> {
                val composer = p2 as NodeComposer
                val changed = p3 as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Plain label for the save action, built the same way as branch 2.
                    Text(
                        AppUtils.getStringResource(R.string.action_save, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            5 -> { // Remove (-)
                val composer = p2 as NodeComposer
                val changed = p3 as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Style and color are read separately from two composition locals. Text color
                    // comes from the color scheme while size and font come from the style holder.
                    val style = (composerImpl.consume(TextStyleKey.localStyle) as TextStyleHolder).textStyle
                    val color = (composerImpl.consume(AppColorsLocal.localColors) as ColorScheme).text
                    // Horizontal padding uses the large token and vertical padding the small
                    // token, which widens the tap area around a one-character glyph more than it
                    // heightens it.
                    val spacing = LayoutTokens.defaults
                    val large = spacing.large
                    val small = spacing.small
                    // The glyph is the Unicode minus sign, not an ASCII hyphen, so it matches the
                    // width of the plus in branch 6.
                    Text(
                        "−",
                        Spacer.paddingHorizontalVertical(
                            modifier = Modifier2.base,
                            horizontal = large,
                            vertical = small
                        ),
                        color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 6, 0, 65528
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            6 -> { // Add (+)
                val composer = p2 as NodeComposer
                val changed = p3 as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val style = (composerImpl.consume(TextStyleKey.localStyle) as TextStyleHolder).textStyle
                    val color = (composerImpl.consume(AppColorsLocal.localColors) as ColorScheme).text
                    val spacing = LayoutTokens.defaults
                    val large = spacing.large
                    val small = spacing.small
                    // Mirror of branch 5, with the same tokens, style and color, so the two
                    // buttons line up.
                    Text(
                        "+",
                        Spacer.paddingHorizontalVertical(
                            modifier = Modifier2.base,
                            horizontal = large,
                            vertical = small
                        ),
                        color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 6, 0, 65528
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            7 -> { // Cancel
                val composer = p2 as NodeComposer
                val changed = p3 as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The label is resolved before the locals are consumed. All three values are
                    // read only when the group executes.
                    val text = AppUtils.getStringResource(R.string.action_cancel, composer)
                    val style = (composerImpl.consume(TextStyleKey.localStyle) as TextStyleHolder).textStyle
                    val color = (composerImpl.consume(AppColorsLocal.localColors) as ColorScheme).text
                    val medium = LayoutTokens.defaults.medium
                    // paddingAll wraps the base modifier first and fillMaxWidth wraps the result
                    // with fraction 1.0f, so the label takes the full available width with medium
                    // padding on all sides.
                    Text(
                        text,
                        SizeKt.fillMaxWidth(
                            Spacer.paddingAll(
                                modifier = Modifier2.base,
                                padding = medium
                            ),
                            1.0f
                        ),
                        color, 0L, null, null, 0L, TextAlign(3), 0L, 0, false, 0, 0, null, style, composer,
                        0, 0, 65016
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            8 -> { // Apply
                val composer = p2 as NodeComposer
                val changed = p3 as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Same layout as branch 7 but with the apply string, so the two action labels
                    // in a pair share width and padding.
                    val text = AppUtils.getStringResource(R.string.action_apply, composer)
                    val style = (composerImpl.consume(TextStyleKey.localStyle) as TextStyleHolder).textStyle
                    val color = (composerImpl.consume(AppColorsLocal.localColors) as ColorScheme).text
                    val medium = LayoutTokens.defaults.medium
                    Text(
                        text,
                        SizeKt.fillMaxWidth(
                            Spacer.paddingAll(
                                modifier = Modifier2.base,
                                padding = medium
                            ),
                            1.0f
                        ),
                        color, 0L, null, null, 0L, TextAlign(3), 0L, 0, false, 0, 0, null, style, composer,
                        0, 0, 65016
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            9 -> { // KeyboardArrowLeftIcon
                val composer = p2 as NodeComposer
                // Unlike the text branches, this reads no changed mask and never calls
                // skipToGroupEnd, so the icon is emitted on every call and p3 may hold any value.
                val icon = ContentUtils.getKeyboardArrowLeftIcon()
                // The tint is the scheme's secondary text color at 0.55 alpha, which dims the
                // arrow next to primary text.
                val tint = ColorUtils.withAlpha(
                    ((composer as CompositionComposer).consume(AppColorsLocal.localColors) as ColorScheme).textVariant,
                    0.55f
                )
                // The icon is sized to ThemeSliders.ItemSpacing on both axes. A null content
                // description is passed.
                Icon(icon, null, SizeKt.size(Modifier2.base, ThemeSliders.ItemSpacing), tint, composer, 432, 0)
                Unit
            }
            10 -> { // KeyboardArrowDownIcon
                val composer = p2 as NodeComposer
                // Same as branch 9, but the down arrow comes from MediaSyncUtils.
                val icon = MediaSyncUtils.getKeyboardArrowDownIcon()
                val tint = ColorUtils.withAlpha(
                    ((composer as CompositionComposer).consume(AppColorsLocal.localColors) as ColorScheme).textVariant,
                    0.55f
                )
                Icon(icon, null, SizeKt.size(Modifier2.base, ThemeSliders.ItemSpacing), tint, composer, 432, 0)
                Unit
            }
            11 -> { // KeyboardArrowUpIcon
                val composer = p2 as NodeComposer
                // Same as branch 9, with the up arrow from ContentUtils.
                val icon = ContentUtils.getKeyboardArrowUpIcon()
                val tint = ColorUtils.withAlpha(
                    ((composer as CompositionComposer).consume(AppColorsLocal.localColors) as ColorScheme).textVariant,
                    0.55f
                )
                Icon(icon, null, SizeKt.size(Modifier2.base, ThemeSliders.ItemSpacing), tint, composer, 432, 0)
                Unit
            }
            12 -> { // KeyboardArrowRightIcon
                val composer = p2 as NodeComposer
                // Same as branch 9, with the right arrow from AppHelpers.
                val icon = AppHelpers.getKeyboardArrowRightIcon()
                val tint = ColorUtils.withAlpha(
                    ((composer as CompositionComposer).consume(AppColorsLocal.localColors) as ColorScheme).textVariant,
                    0.55f
                )
                Icon(icon, null, SizeKt.size(Modifier2.base, ThemeSliders.ItemSpacing), tint, composer, 432, 0)
                Unit
            }
            13 -> {
                val composer = p2 as NodeComposer
                val changed = p3 as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Back-button label in TextWeight.strong. Only vertical padding is passed,
                    // with the extraSmall token, and the horizontal amount is left to the callee's
                    // default.
                    val text = AppUtils.getStringResource(R.string.supporters_contributors_back_button, composer)
                    val extraSmall = LayoutTokens.defaults.extraSmall
                    Text(
                        text,
                        Spacer.paddingHorizontalVertical(
                            modifier = Modifier2.base,
                            vertical = extraSmall
                        ),
                        0L, 0L, TextWeight.strong, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer,
                        196608, 0, 131036
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            14 -> {
                val composer = p2 as NodeComposer
                val changed = p3 as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Retry label built the same way as branch 2.
                    Text(
                        AppUtils.getStringResource(R.string.action_retry, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            15 -> {
                val composer = p2 as NodeComposer
                val changed = p3 as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Label for the sponsors' channel action, built the same way as branch 2.
                    Text(
                        AppUtils.getStringResource(R.string.sponsors_open_channel, composer), null, 0L, 0L, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            16 -> {
                val composer = p2 as NodeComposer
                val changed = p3 as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Close label. Branches 18 and 20 render the identical text, so each has its
                    // own index even though the output is the same.
                    Text(
                        AppUtils.getStringResource(R.string.action_close, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            17 -> {
                val composer = p2 as NodeComposer
                val changed = p3 as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Label for the donations action, built the same way as branch 2.
                    Text(
                        AppUtils.getStringResource(R.string.supporters_open_donations, composer), null, 0L, 0L, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            18 -> {
                val composer = p2 as NodeComposer
                val changed = p3 as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    Text(
                        AppUtils.getStringResource(R.string.action_close, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            19 -> {
                val composer = p2 as NodeComposer
                val changed = p3 as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Label for the contributors' repository action, built the same way as branch
                    // 2.
                    Text(
                        AppUtils.getStringResource(R.string.contributors_open_github, composer), null, 0L, 0L, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            20 -> {
                val composer = p2 as NodeComposer
                val changed = p3 as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    Text(
                        AppUtils.getStringResource(R.string.action_close, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            21 -> {
                val composer = p2 as NodeComposer
                val changed = p3 as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Emits an empty box filling all the available space, as a spacer or backdrop.
                    // It has no children.
                    Box(SizeKt.FillWholeMaxSize, composer, 6)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            22 -> { // Centered loading indicator below the list content
                val composer = p2 as NodeComposer
                val changed = p3 as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The indicator is pushed down from the content above by top padding of the
                    // large token. Other edges get no padding.
                    val large = LayoutTokens.defaults.large
                    val modifier = Spacer.paddingEdges(
                        modifier = Modifier2.base,
                        top = large
                    )
                    // Center alignment for the box policy. The false argument is passed through as
                    // given.
                    val policy = boxMeasurePolicy(Alignment.center, false)
                    // The key hash and local map are read before the node is started, so they
                    // describe this call site's position and the locals in scope here.
                    val keyHash = composerImpl.compoundKeyHash.hashCode()
                    val localMap = composerImpl.currentLocalMap()
                    // The padding modifier is materialized against the composer up front. The
                    // already-resolved result is what setModifier stores on the node.
                    val materialized = ModifierMaterializer.materialize(composer, modifier)
                    val factory = NodeOps.factory
                    // Opens a node group that must be closed by end(true) below. Without that call
                    // the composer's groups stay unbalanced for everything after this branch.
                    composerImpl.startReusableNode()
                    // When inserting, as on first composition, a new node is created from the
                    // factory. Otherwise the node from the earlier pass is reused, so its state
                    // survives recomposition.
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    // These updates apply to the node just created or reused, so they must follow
                    // createNode or useNode. The attach block is initialized after the key hash
                    // and before the modifier.
                    NodeUpdater.set(composer, policy, NodeOps.setLayoutPolicy)
                    NodeUpdater.set(composer, localMap, NodeOps.setLocalMap)
                    NodeUpdater.set(composer, keyHash, NodeOps.setKeyHash)
                    NodeUpdater.initialize(composer, NodeOps.attachBlock)
                    NodeUpdater.set(composer, materialized, NodeOps.setModifier)
                    // The loading overlay is emitted inside the open node, so it becomes the
                    // centered child of this box.
                    LoadingOverlay.showLoading(null, 0L, composer, 0, 3)
                    composerImpl.end(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            23 -> {
                // A new config is made on each call and noRetry() is applied before retryIf is
                // read. retryIf is then invoked with the context, the request and the response.
                // The double bang throws NullPointerException if retryIf is null after
                // configuration.
                HttpRequestRetryConfig().apply { noRetry() }.retryIf!!(p1 as HttpRetryShouldRetryContext, p2 as HttpRequest, p3 as HttpResponse)
            }
            24 -> {
                // Exception variant: it takes the request builder and the thrown Throwable instead
                // of a request and response, and reads retryOnExceptionIf. This also comes from a
                // noRetry() configuration.
                HttpRequestRetryConfig().apply { noRetry() }.retryOnExceptionIf!!(p1 as HttpRetryShouldRetryContext, p2 as HttpRequestBuilder, p3 as Throwable)
            }
            25 -> {
                // Like branch 23 but configured with retryOnServerErrors(), so the predicate
                // follows Ktor's server-error rule. Under that rule a 503 response yields true and
                // a 404 yields false.
                HttpRequestRetryConfig().apply { retryOnServerErrors() }.retryIf!!(p1 as HttpRetryShouldRetryContext, p2 as HttpRequest, p3 as HttpResponse)
            }
            26 -> { // Empty content
                val composer = p2 as NodeComposer
                val changed = p3 as Int
                val composerImpl = composer as CompositionComposer
                // Nothing is emitted either way. When the group does not need to run, it is still
                // skipped so the composer's position stays correct.
                if (!composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            27 -> { // update_open_settings
                val composer = p2 as NodeComposer
                val changed = p3 as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Label for opening settings from the update prompt, built the same way as
                    // branch 2.
                    Text(
                        AppUtils.getStringResource(R.string.update_open_settings, composer), null, 0L, 0L, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            28 -> { // update_close
                val composer = p2 as NodeComposer
                val changed = p3 as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Close label for the update prompt, built the same way as branch 2.
                    Text(
                        AppUtils.getStringResource(R.string.update_close, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }

            else -> {
                // Fallback for every unlisted index. It still requires a composer and an Int mask,
                // so a retry-style call with a wrong index throws at these casts.
                val composer = p2 as NodeComposer
                val changed = p3 as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Shows a fixed English message rather than a resource string, so it is not
                    // translated. The size is passed as packInt(13).
                    HomeUiUtils.StyledText(
                        "Nothing yet: open Live TV first.", null, 0L, app.ui4.AppUtils.packInt(13), null, 0, null,
                        false, composer, 3078, 246
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
