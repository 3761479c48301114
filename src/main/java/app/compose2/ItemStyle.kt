package app.compose2

/** The chip frame's and toggle chip's fixed look (ChipKt). Picks, as no file tells them: sizes in dp, text sizes 0
 *  (unspecified, inherited), the row's items centred vertically. */
object ItemStyle {
    @JvmField val backgroundColor: Long = app.design.tokens.ColorPalette().backgroundVariant.value
    @JvmField val cornerRadius: Float = 8f
    @JvmField val spacerHeight: Float = 4f
    @JvmField val alignment: ui.AlignmentKey = w1.h_2(0f)
    @JvmField val spacing: Float = 8f
    @JvmField val paddingStart: Float = 12f
    @JvmField val paddingVertical: Float = 8f
    @JvmField val paddingEnd: Float = 12f
    @JvmField val iconPadding: Float = 4f
    @JvmField val textAlignment: Int = 0
    @JvmField val fontSize: Long = 0L
    @JvmField val letterSpacing: Long = 0L
    @JvmField val lineHeight: Long = 0L
    @JvmField val labelStyle: font.ButtonTextStyle = font.ButtonTextStyle(500)
}
