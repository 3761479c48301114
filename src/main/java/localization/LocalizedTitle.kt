package localization

import android.content.Context

/** The title as the card shows it: [title] as given (no file tells another form); [context] keeps the form of the call. */
@Suppress("UNUSED_PARAMETER")
fun localizedTitle(context: Context, title: String): String = title
