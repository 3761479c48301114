package gd

/** The theme read through the composer (colors(composer), borders(composer)), under the collection editor's name. */
typealias ThemeAccess = app.design.tokens.AppTheme
