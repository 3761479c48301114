package app.ui.tokens

/** The corner radius tokens under the name the collection editor's source rows read. */
typealias AppCorners = app.design.tokens.AppRadius
