package app.theme

/** The built-in palettes a screen can be drawn with whatever theme is chosen (app.themeutil.paletteFor). */
enum class ThemePreset {
    /** The app's default palette. */
    Default,
}
