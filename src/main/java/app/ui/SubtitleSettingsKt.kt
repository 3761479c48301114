/*
 * Builds the subtitle part of a playback settings screen and the pickers it opens.
 * SubtitleStyleSection draws rows from a PlaybackSettings value; rows that need a choice only call
 * onOpenDialog with a SubtitlePickerTarget, and SubtitlePickerDialog draws the matching picker for
 * that target. Every change goes through onUpdate as a function that turns the old settings into a
 * new copy, and each picker calls onDismiss right after saving. The three palette lists feed the
 * color pickers. The preferred language is stored as a code, the "none" sentinel or a
 * system-default flag, and languageLabel and the PREFERRED picker read these the same way.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import com.sysalin.livetv.R
import com.sysalin.tv.data.local.PlaybackSettings
import com.sysalin.tv.data.local.PlayerChoice
import com.sysalin.tv.data.local.SubtitleLanguages
import com.sysalin.tv.data.local.SubtitleOverlayMode
import com.sysalin.tv.data.local.SubtitleStyleSettings

/**
 * Choices for the background color picker, in the order they are shown; Transparent comes first
 * and is the value the section flags when drawing the background row.
 */
val backgroundColors: List<Color> = listOf(
    Color.Transparent,
    Color.Black,
    Color(2147483648L),
    Color(4279900698L),
    Color(4281150765L)
)

/**
 * Choices for the text color picker; the chosen color is stored as its ARGB Int and turned back
 * with Color(Int) when shown.
 */
val textColors: List<Color> = listOf(
    Color.White,
    Color(4292467161L),
    Color.Yellow,
    Color.Cyan,
    Color.Green,
    Color.Magenta,
    Color(4294929259L),
    Color(4294944000L),
    Color(4287688336L)
)

/**
 * Choices for the outline color picker, which can only be opened while outline is enabled.
 */
val outlineColors: List<Color> = listOf(
    Color.Black,
    Color(4279900698L),
    Color(4281545523L),
    Color.White
)

/**
 * Draws three groups of rows: languages, style and advanced. It reads the settings only to show
 * them and changes nothing itself. Toggles and sliders write through onUpdate, while language,
 * color and mode rows hand a target to onOpenDialog. Style and advanced rows are enabled only by
 * z, but the two language rows use z1, so they can stay active for an external player.
 */
@Composable
fun SubtitleStyleSection(
    settings: PlaybackSettings,
    onUpdate: ((PlaybackSettings) -> PlaybackSettings) -> Unit,
    onOpenDialog: (SubtitlePickerTarget) -> Unit
) {
    val style = settings.subtitleStyle
    // Style options only apply to the internal player
    val z = settings.playerPreference != PlayerChoice.EXTERNAL
    // Language rows stay usable for the external player when enabled in settings
    val z1 = z || settings.applySubtitleLanguageToExternalPlayer

    settingsSectionHeader(stringResource(R.string.sub_languages_label))

    SettingsClickableItem(
        stringResource(R.string.sub_preferred_lang),
        null,
        languageLabel(style),
        { onOpenDialog(SubtitlePickerTarget.PREFERRED) },
        enabled = z1
    )

    val secondaryPreferredLanguage = style.secondaryPreferredLanguage
    // A null secondary code, or a code not found in SubtitleLanguages.languages, both show the
    // "not set" text.
    val secondaryLabel = (if (secondaryPreferredLanguage != null) {
        SubtitleLanguages.languages
            .firstOrNull { it.code == secondaryPreferredLanguage }
            ?.let { SubtitleLanguages.getLabel(it) }
    } else {
        null
    }) ?: stringResource(R.string.sub_not_set)
    SettingsClickableItem(
        stringResource(R.string.sub_secondary_lang),
        null,
        secondaryLabel,
        { onOpenDialog(SubtitlePickerTarget.SECONDARY) },
        enabled = z1
    )

    PlayerCompatibilityNote(z)

    SettingsToggleItem(
        stringResource(R.string.sub_use_forced_subtitles),
        stringResource(R.string.sub_use_forced_subtitles_desc),
        style.useForcedSubtitles,
        { onUpdate { it.copy(subtitleStyle = style.copy(useForcedSubtitles = !style.useForcedSubtitles)) } },
        enabled = z
    )
    SettingsToggleItem(
        stringResource(R.string.sub_show_only_preferred_languages),
        stringResource(R.string.sub_show_only_preferred_languages_desc),
        style.showOnlyPreferredLanguages,
        { onUpdate { it.copy(subtitleStyle = style.copy(showOnlyPreferredLanguages = !style.showOnlyPreferredLanguages)) } },
        enabled = z
    )
    SettingsToggleItem(
        stringResource(R.string.sub_strip_sdh),
        stringResource(R.string.sub_strip_sdh_desc),
        style.stripSdh,
        { onUpdate { it.copy(subtitleStyle = style.copy(stripSdh = !style.stripSdh)) } },
        enabled = z
    )

    settingsSectionHeader(stringResource(R.string.sub_style_label))

    // The shown text is the stored number with a percent sign, e.g. size 120 shows "120%". The
    // callback copies subtitleStyle from the settings given to the updater, so only size changes.
    SliderRow(
        stringResource(R.string.sub_size),
        style.size,
        "${style.size}%",
        50,
        200,
        10,
        { value -> onUpdate { it.copy(subtitleStyle = it.subtitleStyle.copy(size = value)) } },
        enabled = z
    )
    // Offset values can be negative; the callback writes the value into the current subtitleStyle
    // in the same way as the size slider.
    SliderRow(
        stringResource(R.string.sub_vertical_offset),
        style.verticalOffset,
        "${style.verticalOffset}%",
        -20,
        50,
        1,
        { value -> onUpdate { it.copy(subtitleStyle = it.subtitleStyle.copy(verticalOffset = value)) } },
        enabled = z
    )
    SettingsToggleItem(
        stringResource(R.string.sub_bold),
        stringResource(R.string.sub_bold_sub),
        style.bold,
        { onUpdate { it.copy(subtitleStyle = style.copy(bold = !style.bold)) } },
        enabled = z
    )
    ColorRow(
        stringResource(R.string.sub_text_color),
        Color(style.textColor),
        onClick = { onOpenDialog(SubtitlePickerTarget.TEXT_COLOR) },
        enabled = z
    )
    val backgroundColor = style.backgroundColor
    // The third argument is true only when the stored Int equals Color.Transparent's ARGB value,
    // so the row can show transparency rather than a plain swatch.
    ColorRow(
        stringResource(R.string.sub_bg_color),
        Color(backgroundColor),
        backgroundColor == Color.Transparent.toArgb(),
        { onOpenDialog(SubtitlePickerTarget.BACKGROUND_COLOR) },
        enabled = z
    )
    SettingsToggleItem(
        stringResource(R.string.sub_outline),
        stringResource(R.string.sub_outline_sub),
        style.outlineEnabled,
        { onUpdate { it.copy(subtitleStyle = style.copy(outlineEnabled = !style.outlineEnabled)) } },
        enabled = z
    )
    // The outline color row is hidden while outline is off, so OUTLINE_COLOR can only be opened
    // while outline is enabled.
    if (style.outlineEnabled) {
        ColorRow(
            stringResource(R.string.sub_outline_color),
            Color(style.outlineColor),
            onClick = { onOpenDialog(SubtitlePickerTarget.OUTLINE_COLOR) },
            enabled = z
        )
    }

    settingsSectionHeader(stringResource(R.string.sub_advanced_section))

    SettingsToggleItem(
        stringResource(R.string.sub_libass),
        stringResource(R.string.sub_libass_sub),
        settings.libassEnabled,
        { onUpdate { it.copy(libassEnabled = !settings.libassEnabled) } },
        enabled = z
    )
    // The mode row appears only while libass is on. Its label is looked up in subtitleModeOptions
    // and is null when the stored mode matches none of the five options.
    if (settings.libassEnabled) {
        val modeLabel = subtitleModeOptions().firstOrNull { it.value == settings.libassMode }?.title
        SettingsClickableItem(
            stringResource(R.string.sub_libass_mode),
            null,
            modeLabel,
            { onOpenDialog(SubtitlePickerTarget.LIBASS_MODE) },
            enabled = z
        )
    }
}

/**
 * Shows one picker for the given target. A null target, or any target not listed, draws nothing.
 * Every pick first sends an updater through onUpdate and then calls onDismiss, so the picker
 * closes after the change is queued. Closing without a pick only calls onDismiss and leaves the
 * settings as they were.
 */
@Composable
fun SubtitlePickerDialog(
    target: SubtitlePickerTarget?,
    settings: PlaybackSettings,
    onUpdate: ((PlaybackSettings) -> PlaybackSettings) -> Unit,
    onDismiss: () -> Unit
) {
    val style = settings.subtitleStyle
    when (target) {
        SubtitlePickerTarget.PREFERRED -> {
            // Maps the stored state to the picker's selection: "none" becomes null (no selection),
            // the system flag becomes the "device" entry, and otherwise the stored code is used.
            // The callback below reverses this mapping, so reopening the picker shows the same
            // choice.
            val selected = if (style.preferredLanguage == "none") {
                null
            } else if (style.isPreferredLanguageSystemDefault) {
                "device"
            } else {
                style.preferredLanguage
            }
            // The extra pair adds a "device" entry whose label is the system-language text. A pick
            // of that entry comes back as the code "device".
            LanguageSelectionDialog(
                stringResource(R.string.sub_preferred_lang),
                selected,
                true,
                listOf("device" to stringResource(R.string.appearance_language_system)),
                { code: String? ->
                    onUpdate {
                        it.copy(
                            subtitleStyle = if (code == "device") {
                                // Choosing "device" sets the flag and leaves preferredLanguage
                                // as it was, except that "none" goes back to the default language
                                // so it no longer wins. A null pick becomes the "none" sentinel
                                // and clears the flag.
                                it.subtitleStyle.copy(
                                    preferredLanguage = it.subtitleStyle.preferredLanguage.takeIf { l -> l != "none" } ?: SubtitleStyleSettings().preferredLanguage,
                                    isPreferredLanguageSystemDefault = true
                                )
                            } else {
                                // Any real code is saved with the flag cleared. A null pick is
                                // saved as "none", e.g. clearing the choice stores
                                // preferredLanguage = "none" and isPreferredLanguageSystemDefault
                                // = false.
                                it.subtitleStyle.copy(
                                    preferredLanguage = code ?: "none",
                                    isPreferredLanguageSystemDefault = false
                                )
                            }
                        )
                    }
                    onDismiss()
                },
                onDismiss
            )
        }
        SubtitlePickerTarget.SECONDARY -> {
            // Here null is stored as is, with no sentinel, so clearing the secondary language
            // makes the section show "not set".
            LanguageSelectionDialog(
                stringResource(R.string.sub_secondary_lang),
                style.secondaryPreferredLanguage,
                true,
                onLanguageSelected = { code: String? ->
                    onUpdate { it.copy(subtitleStyle = it.subtitleStyle.copy(secondaryPreferredLanguage = code)) }
                    onDismiss()
                },
                onDismiss = onDismiss
            )
        }
        SubtitlePickerTarget.TEXT_COLOR -> {
            ColorPickerRow(
                stringResource(R.string.sub_text_color),
                textColors,
                Color(style.textColor),
                onColorSelected = { color: Color ->
                    onUpdate { it.copy(subtitleStyle = it.subtitleStyle.copy(textColor = color.toArgb())) }
                    onDismiss()
                },
                onDismiss = onDismiss
            )
        }
        SubtitlePickerTarget.BACKGROUND_COLOR -> {
            // Unlike the text and outline pickers, this one passes true as its fourth argument, in
            // line with Transparent being among its choices.
            ColorPickerRow(
                stringResource(R.string.sub_bg_color),
                backgroundColors,
                Color(style.backgroundColor),
                true,
                { color: Color ->
                    onUpdate { it.copy(subtitleStyle = it.subtitleStyle.copy(backgroundColor = color.toArgb())) }
                    onDismiss()
                },
                onDismiss
            )
        }
        SubtitlePickerTarget.OUTLINE_COLOR -> {
            ColorPickerRow(
                stringResource(R.string.sub_outline_color),
                outlineColors,
                Color(style.outlineColor),
                onColorSelected = { color: Color ->
                    onUpdate { it.copy(subtitleStyle = it.subtitleStyle.copy(outlineColor = color.toArgb())) }
                    onDismiss()
                },
                onDismiss = onDismiss
            )
        }
        SubtitlePickerTarget.LIBASS_MODE -> {
            // Uses the same option list as the section's label lookup, with the current libassMode
            // preselected.
            OptionPickerDialog(
                stringResource(R.string.sub_libass_mode),
                subtitleModeOptions(),
                settings.libassMode,
                { mode: SubtitleOverlayMode ->
                    onUpdate { it.copy(libassMode = mode) }
                    onDismiss()
                },
                onDismiss,
                width = 480,
                height = 380
            )
        }
        else -> Unit
    }
}

/**
 * Lists the five overlay modes, each with a title and a subtitle string. Both the mode row label
 * and the LIBASS_MODE picker read this list, so a mode missing here has no label and cannot be
 * picked.
 */
@Composable
fun subtitleModeOptions(): List<StatusOption<SubtitleOverlayMode>> {
    return listOf(
        StatusOption(
            SubtitleOverlayMode.OVERLAY_OPEN_GL,
            stringResource(R.string.sub_mode_overlay_gl),
            stringResource(R.string.sub_mode_overlay_gl_sub)
        ),
        StatusOption(
            SubtitleOverlayMode.OVERLAY_CANVAS,
            stringResource(R.string.sub_mode_overlay_canvas),
            stringResource(R.string.sub_mode_overlay_canvas_sub)
        ),
        StatusOption(
            SubtitleOverlayMode.EFFECTS_OPEN_GL,
            stringResource(R.string.sub_mode_effects_gl),
            stringResource(R.string.sub_mode_effects_gl_sub)
        ),
        StatusOption(
            SubtitleOverlayMode.EFFECTS_CANVAS,
            stringResource(R.string.sub_mode_effects_canvas),
            stringResource(R.string.sub_mode_effects_canvas_sub)
        ),
        StatusOption(
            SubtitleOverlayMode.CUES,
            stringResource(R.string.sub_mode_standard),
            stringResource(R.string.sub_mode_standard_sub)
        )
    )
}

/**
 * Checks in a fixed order. "none" wins over the system flag, the flag wins over the stored code,
 * and a code not found in SubtitleLanguages.languages falls back to the system-language text. For
 * example, preferredLanguage "none" with the flag set shows the "none" text, while an unknown code
 * with the flag cleared shows the system text.
 */
@Composable
fun languageLabel(style: SubtitleStyleSettings): String {
    if (style.preferredLanguage == "none") {
        return stringResource(R.string.action_none)
    }
    if (style.isPreferredLanguageSystemDefault) {
        return stringResource(R.string.appearance_language_system)
    }
    val label = SubtitleLanguages.languages
        .firstOrNull { it.code == style.preferredLanguage }
        ?.let { SubtitleLanguages.getLabel(it) }
    return label ?: stringResource(R.string.appearance_language_system)
}
