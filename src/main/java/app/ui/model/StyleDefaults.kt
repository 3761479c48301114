package app.ui.model

/** The default style value of a markdown composition local; no file reads a member of it. */
class StyleDefaults
