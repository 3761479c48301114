package dimens

import app.design.tokens.AppSpacing

/** The app's spacing tokens under the name the profile editor reads them (app.design.tokens.AppSpacing). */
val DefaultDimens: AppSpacing.Companion get() = AppSpacing
