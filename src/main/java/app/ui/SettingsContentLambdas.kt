/*
 * Provides a set of small composable content blocks for settings and diagnostic screens. They are
 * packed into one three-argument function object, and its index picks which block to draw. Each
 * call reads a composer and a change mask from its arguments and asks the composer whether any
 * work is needed. It then branches on index. Most branches emit one localized text, a section
 * header or a delegated component. Index 14 builds a column with a nested row by driving the
 * composer's node calls directly, and indexes 24 to 26 build attribution entries and hand each one
 * to a row renderer.
 */
package app.ui

import androidx.compose.foundation.layout.b_2
import androidx.compose.runtime.internal.CompositionComposer
import app.compose.NodeHelpers
import app.design.tokens.AppColorsLocal
import app.design.tokens.ColorScheme
import app.design.tokens.LayoutTokens
import app.modifier.Alignments
import app.modifier.BaseModifier
import app.modifier.ModifierMaterializer
import app.node.UiNodeSetters
import app.runtime.ComposeContext
import app.runtime.Updater
import app.support.AppUtils
import app.timeline.Arrangement2
import app.timeline.ColumnLayout
import app.timeline.RowLayout
import app.timeline.Spacer
import app.ui.ContentLambdaForms as SettingsHeaders
import app.ui.theme2.TextStyleHolder
import app.ui.theme2.TextStyleKey
import app.ui.theme2.Texts
import com.sysalin.livetv.R
import kotlinx.coroutines.a_2

/**
 * index is fixed at construction and chooses the branch in invoke. Values 0 to 28 have their own
 * branches, and any other value, including a negative one, falls to the final branch, which shows
 * the clear label. Several indexes give identical output: 0, 18, 21 and 28 all render the cancel
 * label.
 */
class SettingsContentLambdas(@JvmField val index: Int) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * p1 is never read; only the composer in p2 and the change mask in p3 shape the output.
     * Content is emitted into whatever group the caller has open on that composer, so the call
     * relies on an active composition.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // p2 must be a CompositionComposer and p3 a boxed Int. Any other type throws
        // ClassCastException before anything is emitted.
        val composer = p2 as ComposeContext
        val changed = p3 as Int
        val composerImpl = composer as CompositionComposer
        // Skip the content when the composer reports nothing changed
        if (!composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            composerImpl.skipToGroupEnd()
            return
        }
        // Within each branch, the order of the emitting calls fixes the order of the emitted
        // children, so reordering statements changes the visible layout.
        when (this.index) {
            0 -> {
                // This is a plain label with no modifier, color or style; every argument after the
                // string, apart from composer and the trailing mask, is zero, false or null.
                Texts.Text(
                    AppUtils.getStringResource(R.string.action_cancel, composer), null, 0L, 0L, null, null, 0L,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            1 -> {
                Texts.Text(
                    AppUtils.getStringResource(R.string.custom_theme_save, composer), null, 0L, 0L, null, null, 0L,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            2 -> {
                // Indexes 2 and 3 differ only in the string resource handed to showSettingValue;
                // both pass 0 as its first argument.
                showSettingValue(0, composer, AppUtils.getStringResource(R.string.debrid_experimental_notice, composer))
            }
            3 -> {
                showSettingValue(0, composer, AppUtils.getStringResource(R.string.debrid_add_key_first, composer))
            }
            4 -> {
                // Indexes 4 to 7 call settingsSectionHeader with the same leading numbers, 0 and
                // 6, and two null trailing arguments; only the section title changes.
                SettingsComponents.settingsSectionHeader(0, 6, composer, AppUtils.getStringResource(R.string.debrid_section_account, composer), null, null)
            }
            5 -> {
                SettingsComponents.settingsSectionHeader(0, 6, composer, AppUtils.getStringResource(R.string.debrid_section_instant_playback, composer), null, null)
            }
            6 -> {
                SettingsComponents.settingsSectionHeader(0, 6, composer, AppUtils.getStringResource(R.string.debrid_section_formatting, composer), null, null)
            }
            7 -> {
                SettingsComponents.settingsSectionHeader(0, 6, composer, AppUtils.getStringResource(R.string.debrid_section_filters, composer), null, null)
            }
            8 -> {
                // Index 8 resolves its title through getStringResource, whereas indexes 9 and 11
                // to 13 get theirs from a_2.e, called with a modifier and the gapM token.
                val title = AppUtils.getStringResource(R.string.debug_section_popup, composer)
                // consume returns the value currently provided for the key. The cast throws
                // ClassCastException if that value is not a TextStyleHolder, and the ColorScheme
                // cast on the next line fails the same way.
                val headerStyle = (composerImpl.consume(TextStyleKey.current) as TextStyleHolder).headerStyle
                val mutedColor = (composerImpl.consume(AppColorsLocal.local) as ColorScheme).textMuted
                val gapS = LayoutTokens.defaults.gapS
                // Only the fourth edge argument of paddingEdges is nonzero, set to the gapS token,
                // so the header keeps a gap on that side only; 7 is passed as the final argument.
                Texts.Text(
                    title, Spacer.paddingEdges(BaseModifier.instance, 0.0f, 0.0f, 0.0f, gapS, 7), mutedColor, 0L, null, null, 0L,
                    null, 0L, 0, false, 0, 0, null, headerStyle, composer, 0, 0, 65528
                )
            }
            9 -> {
                val spacing = LayoutTokens.defaults
                val gapM = spacing.gapM
                val modifier = BaseModifier.instance
                // The same BaseModifier.instance value is passed both to a_2.e here and to
                // paddingEdges below.
                val title = a_2.e(modifier, gapM, composer, R.string.debug_section_progress, composer)
                val headerStyle = (composerImpl.consume(TextStyleKey.current) as TextStyleHolder).headerStyle
                val mutedColor = (composerImpl.consume(AppColorsLocal.local) as ColorScheme).textMuted
                Texts.Text(
                    title, Spacer.paddingEdges(modifier, 0.0f, 0.0f, 0.0f, spacing.gapS, 7), mutedColor, 0L, null, null, 0L,
                    null, 0L, 0, false, 0, 0, null, headerStyle, composer, 0, 0, 65528
                )
            }
            10 -> {
                // Index 10 delegates its whole output to ProgressPlaceholder, passing 0 as the
                // first argument.
                DebugComponents.ProgressPlaceholder(0, composer)
            }
            11 -> {
                val spacing = LayoutTokens.defaults
                val gapM = spacing.gapM
                val modifier = BaseModifier.instance
                // Indexes 11, 12 and 13 repeat index 9 line for line with only the string resource
                // changed, so a change to one of these header layouts has to be made in all four
                // to keep them alike.
                val title = a_2.e(modifier, gapM, composer, R.string.debug_section_features, composer)
                val headerStyle = (composerImpl.consume(TextStyleKey.current) as TextStyleHolder).headerStyle
                val mutedColor = (composerImpl.consume(AppColorsLocal.local) as ColorScheme).textMuted
                Texts.Text(
                    title, Spacer.paddingEdges(modifier, 0.0f, 0.0f, 0.0f, spacing.gapS, 7), mutedColor, 0L, null, null, 0L,
                    null, 0L, 0, false, 0, 0, null, headerStyle, composer, 0, 0, 65528
                )
            }
            12 -> {
                val spacing = LayoutTokens.defaults
                val gapM = spacing.gapM
                val modifier = BaseModifier.instance
                val title = a_2.e(modifier, gapM, composer, R.string.debug_section_library, composer)
                val headerStyle = (composerImpl.consume(TextStyleKey.current) as TextStyleHolder).headerStyle
                val mutedColor = (composerImpl.consume(AppColorsLocal.local) as ColorScheme).textMuted
                Texts.Text(
                    title, Spacer.paddingEdges(modifier, 0.0f, 0.0f, 0.0f, spacing.gapS, 7), mutedColor, 0L, null, null, 0L,
                    null, 0L, 0, false, 0, 0, null, headerStyle, composer, 0, 0, 65528
                )
            }
            13 -> {
                val spacing = LayoutTokens.defaults
                val gapM = spacing.gapM
                val modifier = BaseModifier.instance
                val title = a_2.e(modifier, gapM, composer, R.string.debug_section_account, composer)
                val headerStyle = (composerImpl.consume(TextStyleKey.current) as TextStyleHolder).headerStyle
                val mutedColor = (composerImpl.consume(AppColorsLocal.local) as ColorScheme).textMuted
                Texts.Text(
                    title, Spacer.paddingEdges(modifier, 0.0f, 0.0f, 0.0f, spacing.gapS, 7), mutedColor, 0L, null, null, 0L,
                    null, 0L, 0, false, 0, 0, null, headerStyle, composer, 0, 0, 65528
                )
            }
            14 -> {
                // Column node holding the title, subtitle and a row of indicator samples
                val columnModifier = Spacer.paddingAll(b_2.f(BaseModifier.instance, 1.0f), 20)
                val spacing = LayoutTokens.defaults
                // Children are spaced by the contentSpacing token and placed with
                // Alignments.horizontalAlign; 0 is passed as the final argument.
                val columnPolicy = ColumnLayout.measurePolicy(Arrangement2.spacedBy(spacing.contentSpacing), Alignments.horizontalAlign, composer, 0)
                // The key hash, local map and materialized modifier are captured before
                // startReusableNode, while the composer is still at the parent position. The
                // setters below then write them into the column's node.
                val columnKeyHash = composerImpl.compoundKeyHash.hashCode()
                val columnLocalMap = composerImpl.currentLocalMap()
                val columnMaterialized = ModifierMaterializer.materialize(composer, columnModifier)
                val factory = UiNodeSetters.factory
                // startReusableNode opens the column's group, which stays open until the second
                // end(true) at the close of this branch. Everything emitted in between, including
                // the nested row, becomes a child of the column.
                composerImpl.startReusableNode()
                // When inserting is true, a fresh node is created from factory. Otherwise the
                // existing node is reused, and only the setters that follow touch it.
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = UiNodeSetters.setMeasurePolicy
                // Each Updater.set pairs a value with a setter for the current node. The column
                // applies the measure policy, local map, key hash and modifier in that order, and
                // the row below follows the same order.
                Updater.set(composer, columnPolicy, setMeasurePolicy)
                val setLocalMap = UiNodeSetters.setLocalMap
                Updater.set(composer, columnLocalMap, setLocalMap)
                val setKeyHash = UiNodeSetters.setKeyHash
                Updater.set(composer, columnKeyHash, setKeyHash)
                val keyHashUpdate = UiNodeSetters.keyHashUpdate
                // runUpdate with keyHashUpdate follows setKeyHash here; the row performs both
                // steps through a single NodeHelpers.setKeyHash call.
                Updater.runUpdate(composer, keyHashUpdate)
                val setModifier = UiNodeSetters.setModifier
                Updater.set(composer, columnMaterialized, setModifier)
                // The title and subtitle are the first two children of the column, placed ahead of
                // the row.
                val title = AppUtils.getStringResource(R.string.debug_progress_indicator_title, composer)
                val typographyLocal = TextStyleKey.current
                // typographyLocal and colorsLocal are kept in locals so the subtitle can read the
                // same keys again; the title uses the text color and the subtitle uses
                // textVariant.
                val titleStyle = (composerImpl.consume(typographyLocal) as TextStyleHolder).titleStyle
                val colorsLocal = AppColorsLocal.local
                Texts.Text(
                    title, null, (composerImpl.consume(colorsLocal) as ColorScheme).text, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    titleStyle, composer, 0, 0, 65530
                )
                val subtitle = AppUtils.getStringResource(R.string.debug_progress_indicator_subtitle, composer)
                val bodyStyle = (composerImpl.consume(typographyLocal) as TextStyleHolder).bodyStyle
                Texts.Text(
                    subtitle, null, (composerImpl.consume(colorsLocal) as ColorScheme).textVariant, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    bodyStyle, composer, 0, 0, 65530
                )
                // The row modifier applies only b_2.f with 1.0f, with no padding of its own.
                val rowModifier = b_2.f(BaseModifier.instance, 1.0f)
                // The row spaces its children by the itemSpacing token and aligns them with
                // Alignments.verticalAlign. It passes 48 where the column passed 0.
                val rowPolicy = RowLayout.measurePolicy(Arrangement2.spacedBy(spacing.itemSpacing), Alignments.verticalAlign, composer, 48)
                val rowKeyHash = composerImpl.compoundKeyHash.hashCode()
                val rowLocalMap = composerImpl.currentLocalMap()
                val rowMaterialized = ModifierMaterializer.materialize(composer, rowModifier)
                // This second startReusableNode opens the row inside the still-open column,
                // reusing the same factory and setter objects captured above.
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                Updater.set(composer, rowPolicy, setMeasurePolicy)
                Updater.set(composer, rowLocalMap, setLocalMap)
                NodeHelpers.setKeyHash(rowKeyHash, composer, setKeyHash, composer, keyHashUpdate)
                Updater.set(composer, rowMaterialized, setModifier)
                // Three indicator samples are emitted in a fixed order: small with 18, default
                // with the gapXxxl token, and large with 56. The first and last pass 48 as their
                // final argument and the middle one passes 0.
                DebugComponents.SectionHeader(AppUtils.getStringResource(R.string.debug_progress_indicator_small, composer), 18, composer, 48)
                DebugComponents.SectionHeader(AppUtils.getStringResource(R.string.debug_progress_indicator_default, composer), spacing.gapXxxl, composer, 0)
                DebugComponents.SectionHeader(AppUtils.getStringResource(R.string.debug_progress_indicator_large, composer), 56, composer, 48)
                // The first end(true) closes the row and the second closes the column, matching
                // the two startReusableNode calls. Dropping either call, or emitting anything
                // between them, would leave a group open or attach children to the wrong node.
                composerImpl.end(true)
                composerImpl.end(true)
            }
            15 -> {
                val title = AppUtils.getStringResource(R.string.diag_last_playback_title, composer)
                val typographyLocal = TextStyleKey.current
                // Index 15 emits a caption-styled title followed by a body-styled line, and reads
                // both styles from the same typography key.
                val captionStyle = (composerImpl.consume(typographyLocal) as TextStyleHolder).captionStyle
                val colorsLocal = AppColorsLocal.local
                // The title color is read through an AppColors cast, while the body below uses a
                // ColorScheme cast on the same key. The provided value must satisfy both casts, or
                // the branch throws.
                Texts.Text(
                    title, null, (composerImpl.consume(colorsLocal) as app.design.tokens.AppColors).hover, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    captionStyle, composer, 0, 0, 65530
                )
                // The no-data text comes from a_2.e with the gapS token rather than from
                // getStringResource.
                val noData = a_2.e(BaseModifier.instance, LayoutTokens.defaults.gapS, composer, R.string.diag_no_data, composer)
                val bodyStyle = (composerImpl.consume(typographyLocal) as TextStyleHolder).bodyStyle
                Texts.Text(
                    noData, null, (composerImpl.consume(colorsLocal) as ColorScheme).textVariant, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    bodyStyle, composer, 0, 0, 65530
                )
            }
            16 -> {
                // Index 16 passes the shared sectionCardContent and 6 to SettingsSectionCard.
                DebugComponents.SettingsSectionCard(DebugComponents.sectionCardContent, composer, 6)
            }
            17 -> {
                // SettingsHeaders is the import alias for ContentLambdaForms. This header gets
                // both a title and a subtitle, with 0 and 4 as leading arguments and null as the
                // last.
                SettingsHeaders.SettingsSectionHeader(
                    0, 4, composer,
                    AppUtils.getStringResource(R.string.essential_playback_header_title, composer),
                    AppUtils.getStringResource(R.string.essential_playback_header_subtitle, composer),
                    null
                )
            }
            18 -> {
                Texts.Text(
                    AppUtils.getStringResource(R.string.action_cancel, composer), null, 0L, 0L, null, null, 0L,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            19 -> {
                Texts.Text(
                    AppUtils.getStringResource(R.string.custom_theme_hex_clear, composer), null, 0L, 0L, null, null, 0L,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            20 -> {
                Texts.Text(
                    AppUtils.getStringResource(R.string.custom_theme_hex_delete, composer), null, 0L, 0L, null, null, 0L,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            21 -> {
                Texts.Text(
                    AppUtils.getStringResource(R.string.action_cancel, composer), null, 0L, 0L, null, null, 0L,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            22 -> {
                Texts.Text(
                    AppUtils.getStringResource(R.string.custom_theme_use_color, composer), null, 0L, 0L, null, null, 0L,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            23 -> {
                // Unlike the plain labels, index 23 sets both titleStyle and the text color, and
                // passes a different trailing number from theirs.
                val label = AppUtils.getStringResource(R.string.layout_reset_default, composer)
                val titleStyle = (composerImpl.consume(TextStyleKey.current) as TextStyleHolder).titleStyle
                Texts.Text(
                    label, null, (composerImpl.consume(AppColorsLocal.local) as ColorScheme).text, 0L, null, null, 0L, null, 0L, 0, false, 0,
                    0, null, titleStyle, composer, 0, 0, 65530
                )
            }
            24 -> {
                // Each LicenseAttributionItem takes a title, a body text, a link string and an
                // optional logo source. In this branch the source is a Drawable, Raw or Url, or
                // null.
                val tmdb = LicenseAttributionItem(
                    AppUtils.getStringResource(R.string.licenses_attributions_tmdb_title, composer),
                    AppUtils.getStringResource(R.string.licenses_attributions_tmdb_body, composer),
                    "https://www.themoviedb.org", Drawable(R.drawable.rating_tmdb)
                )
                val trakt = LicenseAttributionItem(
                    AppUtils.getStringResource(R.string.licenses_attributions_trakt_title, composer),
                    AppUtils.getStringResource(R.string.licenses_attributions_trakt_body, composer),
                    "https://trakt.tv", Raw(R.raw.trakt_tv_favicon)
                )
                val ixrivo = LicenseAttributionItem(
                    AppUtils.getStringResource(R.string.licenses_attributions_ixrivo_title, composer),
                    AppUtils.getStringResource(R.string.licenses_attributions_ixrivo_body, composer),
                    "https://ixrivo.com", Raw(R.raw.ixrivo_tv_glyph)
                )
                val pellefen = LicenseAttributionItem(
                    AppUtils.getStringResource(R.string.licenses_attributions_pellefen_title, composer),
                    AppUtils.getStringResource(R.string.licenses_attributions_pellefen_body, composer),
                    "https://www.pellefen.me", Url("https://www.pellefen.me/icon_normal.svg")
                )
                val torboxTitle = AppUtils.getStringResource(R.string.licenses_attributions_torbox_title, composer)
                val torboxBody = AppUtils.getStringResource(R.string.licenses_attributions_torbox_body, composer)
                // The known TorBox logo URL is swapped for an embedded SVG data URI
                val torboxLogo: String? = if ("https://torbox.app/assets/logo-bb7a9579.svg".trim() == "https://torbox.app/assets/logo-bb7a9579.svg") {
                    "data:image/svg+xml;base64,PHN2ZyB4bWxucz0iaHR0cDovL3d3dy53My5vcmcvMjAwMC9zdmciIHZpZXdCb3g9IjM2NyAzMDggNzY2IDg4NCI+PHBvbHlnb24gZmlsbD0iIzAwNDQ0RCIgcG9pbnRzPSI3NDkuOTksNzQ5Ljk5IDc0OS45OSwxMTkxLjk2IDM2Ny4yNSw5NzAuOTcgMzY3LjI1LDUyOS4wMSIvPjxwb2x5Z29uIGZpbGw9IiMzNEJBOTAiIHBvaW50cz0iMTEzMi43NSw1MjkuMDEgMTEzMi43NSw5NzAuOTcgNzQ5Ljk5LDExOTEuOTYgNzQ5Ljk5LDc0OS45OSA4NzIuODcsNjc5LjA1IDk1Ni43MSw2MzAuNjYiLz48cG9seWdvbiBmaWxsPSIjNTJBMTUzIiBwb2ludHM9IjExMzIuNzUsNTI5LjAxIDc0OS45OSw3NDkuOTkgMzY3LjI1LDUyOS4wMSA3NDkuOTksMzA4LjA0Ii8+PHBvbHlnb24gZmlsbD0iI0ZGRkZGRiIgcG9pbnRzPSIxMDQzLjA0LDczOS4zNiA5NTguNjYsMTA1Ny4wOCA5NTIuNCw4NTEuODQgODM5LjcxLDkxNS4zOSA4NzIuODcsNjc5LjA1IDk1Ni43MSw2MzAuNjYgOTMxLjgxLDc5OS4yMSIvPjwvc3ZnPg=="
                } else {
                    "https://torbox.app/assets/logo-bb7a9579.svg".trim()
                }
                // Both branches above produce a non-null string, so the torbox entry always gets a
                // Url logo source. The other entries use Raw or Drawable resources.
                val torboxLogoSource = if (torboxLogo != null) Url(torboxLogo) else null
                // The eight-slot array is filled in two passes: slots 0 to 3 now, and slots 4 to 7
                // once the remaining entries are built. Every slot is set before the loop, so the
                // cast there succeeds, and slot order is display order.
                val attributions = arrayOfNulls<LicenseAttributionItem>(8)
                attributions[0] = tmdb
                attributions[1] = trakt
                attributions[2] = ixrivo
                attributions[3] = pellefen
                // The fifth entry takes its logo from torboxLogoSource, which is computed above.
                val torbox = LicenseAttributionItem(torboxTitle, torboxBody, "https://torbox.app", torboxLogoSource)
                val privavia = LicenseAttributionItem(
                    AppUtils.getStringResource(R.string.licenses_attributions_privavia_title, composer),
                    AppUtils.getStringResource(R.string.licenses_attributions_privavia_body, composer),
                    "https://privavia.com", Raw(R.raw.privavia_logo)
                )
                val introdb = LicenseAttributionItem(
                    AppUtils.getStringResource(R.string.licenses_attributions_introdb_title, composer),
                    AppUtils.getStringResource(R.string.licenses_attributions_introdb_body, composer),
                    "https://introdb.app/", Drawable(R.drawable.introdb_favicon)
                )
                // The last entry passes null as its logo source.
                val imdb = LicenseAttributionItem(
                    AppUtils.getStringResource(R.string.licenses_attributions_imdb_title, composer),
                    AppUtils.getStringResource(R.string.licenses_attributions_imdb_body, composer),
                    "https://developer.imdb.com/non-commercial-datasets/", null
                )
                attributions[4] = torbox
                attributions[5] = privavia
                attributions[6] = introdb
                // If a slot were left unfilled, the null would reach the cast in the loop and
                // throw, so any new entry needs the array size raised to match.
                attributions[7] = imdb
                // Each entry becomes one LicenseAttributionRow, with null, 0 and 2 as the
                // remaining arguments.
                for (attribution in attributions.asList()) {
                    ContinueWatchingSection.LicenseAttributionRow(attribution as LicenseAttributionItem, null, composer, 0, 2)
                }
            }
            25 -> {
                // Index 25 builds a two-item list of entries, both without logo sources, and
                // renders them in list order.
                val attributions = listOf(
                    LicenseAttributionItem(
                        AppUtils.getStringResource(R.string.licenses_attributions_exoplayer_title, composer),
                        AppUtils.getStringResource(R.string.licenses_attributions_exoplayer_body, composer),
                        "https://www.apache.org/licenses/LICENSE-2.0", null
                    ),
                    LicenseAttributionItem(
                        AppUtils.getStringResource(R.string.licenses_attributions_libmpv_title, composer),
                        AppUtils.getStringResource(R.string.licenses_attributions_libmpv_body, composer),
                        "https://github.com/jarnedemeulemeester/libmpv-android", null
                    )
                )
                for (attribution in attributions) {
                    ContinueWatchingSection.LicenseAttributionRow(attribution, null, composer, 0, 2)
                }
            }
            26 -> {
                // Index 26 renders a single entry directly, without building a collection, using
                // the same trailing arguments as the loops above.
                ContinueWatchingSection.LicenseAttributionRow(
                    LicenseAttributionItem(
                        AppUtils.getStringResource(R.string.licenses_attributions_haze_title, composer),
                        AppUtils.getStringResource(R.string.licenses_attributions_haze_body, composer),
                        "https://github.com/chrisbanes/haze/blob/1.7.2/LICENSE", null
                    ),
                    null, composer, 0, 2
                )
            }
            27 -> {
                // Index 27 pads the subtitle on the second and fourth edges, with gapM and gapXs,
                // and passes 5 as the last paddingEdges argument. The header branches pass 7 and
                // set only the fourth edge.
                val subtitle = AppUtils.getStringResource(R.string.privavia_rating_order_subtitle, composer)
                val bodyStyle = (composerImpl.consume(TextStyleKey.current) as TextStyleHolder).bodyStyle
                val variantColor = (composerImpl.consume(AppColorsLocal.local) as ColorScheme).textVariant
                val spacing = LayoutTokens.defaults
                val gapM = spacing.gapM
                val gapXs = spacing.gapXs
                Texts.Text(
                    subtitle, Spacer.paddingEdges(BaseModifier.instance, 0.0f, gapM, 0.0f, gapXs, 5), variantColor, 0L, null, null, 0L, null, 0L, 0,
                    false, 0, 0, null, bodyStyle, composer, 0, 0, 65528
                )
            }
            28 -> {
                // This gives the same cancel label as indexes 0, 18 and 21.
                Texts.Text(
                    AppUtils.getStringResource(R.string.action_cancel, composer), null, 0L, 0L, null, null, 0L,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            else -> {
                // Reached by 29 and by every other value outside 0 to 28, including negative ones.
                Texts.Text(
                    AppUtils.getStringResource(R.string.action_clear, composer), null, 0L, 0L, null, null, 0L,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
        }
    }
}
