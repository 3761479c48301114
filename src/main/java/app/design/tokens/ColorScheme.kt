/*
 * Resolves a palette into the colour roles the UI reads, and swaps some roles for
 * ColorConstants.locked depending on the two lock flags. The accent follows accentLocked alone.
 * accentDark, background, backgroundVariant, surface, card and outline are swapped only when both
 * flags are set, and the other base roles come from the palette or ColorConstants whatever the
 * flags. Later values, such as the alpha variants, typography and the contrast pairs, are built
 * from roles declared above them, so they inherit any lock swap.
 */
package app.design.tokens

import d2.h0_2

open class ColorScheme(
    palette: ColorPalette,
    accentLocked: Boolean,
    allLocked: Boolean,
) {
    /**
     * True only when both flags are set; accentLocked on its own changes nothing but the accent.
     */
    private val locked = allLocked && accentLocked

    val accent = if (accentLocked) ColorConstants.locked else palette.accent

    val accentDark = if (locked) ColorConstants.locked else palette.accentDark

    val background = if (locked) ColorConstants.locked else palette.background

    val backgroundVariant = if (locked) ColorConstants.locked else palette.backgroundVariant

    val surface = if (locked) ColorConstants.locked else palette.surface

    val card = if (locked) ColorConstants.locked else palette.card

    /**
     * Unlike card, this is taken from the palette even when locked.
     */
    val cardVariant = palette.cardVariant

    val outline = if (locked) ColorConstants.locked else palette.outline

    val disabled = ColorConstants.disabled

    val text = ColorConstants.text

    val primary = palette.primary

    val primaryVariant = palette.primaryVariant

    val onPrimary = palette.onPrimary

    val secondary = palette.secondary

    /**
     * Property initialisers run top to bottom, so aliases such as this must stay below the role
     * they copy.
     */
    val onBackground = text

    val textVariant = ColorConstants.textVariant

    val textMuted = ColorConstants.textMuted

    /**
     * The content colour the favourite button (app.ui3.ComposeLambda type 2) reads under its
     * compiled name; pick: the text colour.
     */
    val m get() = text

    val border = ColorConstants.border

    val dim = ColorConstants.dim

    val divider = palette.divider

    val ripple = palette.ripple

    val highlight = onBackground

    /**
     * Glow, the hover, pressed and focus tints, and the error container derive from
     * ColorConstants.locked whatever the flags.
     */
    val glow = ColorConstants.locked.copy(alpha = 0.32f)

    val shadow = ColorConstants.shadow

    val scrim = ColorConstants.scrim

    val overlay = ColorConstants.overlay

    val selectionOverlay = ColorConstants.selectionOverlay

    val seekBarActive = ColorConstants.seekBarActive

    val seekBarBackground = ColorConstants.neutral

    val highlightHover = ColorConstants.neutral

    val highlightFocus = ColorConstants.neutral

    val highlightSelected = ColorConstants.selection

    val selectionGlow = highlightSelected.copy(alpha = 0.58f)

    val hoverTint = ColorConstants.locked.copy(alpha = 0.62f)

    val pressedTint = ColorConstants.locked.copy(alpha = 0.58f)

    val focusRing = ColorConstants.locked.copy(alpha = 0.72f)

    /**
     * Follows the lock: with both flags set, surface is the locked colour, so this becomes that
     * colour at 42% alpha.
     */
    val disabledContent = surface.copy(alpha = 0.42f)

    val selectedContainer = highlightSelected.copy(alpha = 0.48f)

    val errorContainer = ColorConstants.locked.copy(alpha = 0.42f)

    val typography =
        TextColors(
            primary = highlight,
            secondary = textVariant,
            tertiary = textMuted,
            disabled = border,
            placeholder = dim,
            inverse = onPrimary,
            link = highlight,
            dim = textVariant,
        )

    // Translucent panel colours (ARGB).
    val overlayPanel = h0_2.e(0xD64A4F59)

    val overlayPanelVariant = h0_2.e(0xCC3F454F)

    val overlayPanelMuted = h0_2.e(0xC640474F)

    val dividerSoft = divider.copy(alpha = 0.32f)

    /**
     * Six foreground/background pairs; the first and third use accent, so they change with
     * accentLocked alone.
     */
    val gradients =
        listOf(
            ContrastPair(
                foreground = highlight,
                background = accent,
            ),
            ContrastPair(
                foreground = highlight,
                background = background,
            ),
            ContrastPair(
                foreground = textVariant,
                background = accent,
            ),
            ContrastPair(foreground = onPrimary, background = primary),
            ContrastPair(
                foreground = highlight,
                background = ripple,
            ),
            ContrastPair(
                foreground = highlight,
                background = palette.highlightTint,
            ),
        )
}
