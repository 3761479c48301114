package screens

/** The screen helpers LambdaDispatcher kinds 11, 13 and 18 call: the build's app helpers (toSp, the nav host). */
typealias ScreenFunctions = app.ui4.AppUtils
