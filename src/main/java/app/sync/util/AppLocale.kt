package app.sync.util

import android.content.Context

/** The context whose strings are in the app's language; the app follows the device language, so it is [context] itself. */
fun applyAppLocale(context: Context): Context = context
