package app.ui

import app.design.tokens.AppBordersLocal
import app.design.tokens.AppColorsLocal

/*
 * The theme under the names the settings files of this package use unqualified: the same colours,
 * borders, spacing and radius tokens as app.design.tokens (as app.ui.theme names them).
 */

typealias AppDimens = app.design.tokens.AppSpacing
typealias AppRadius = app.design.tokens.AppRadius

val LocalAppColors get() = AppColorsLocal.local
val LocalAppBorders get() = AppBordersLocal.local
