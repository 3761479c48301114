package app.compose

/** A time in ms held as a long state (the hero preview's settle gap and last change). */
typealias Clock = androidx.compose.runtime.MutableLongState

/** The id of the hero item a preview was asked for (null: none). */
typealias StateHolder2 = androidx.compose.runtime.MutableState<String?>
