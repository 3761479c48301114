// Stand-in for a shortened library name (y.ActionContinuation), written for this project from its one caller,
// app.catalog.SelectionHandler: a scroll range it reads as two int states, the position (start) and the
// end it may scroll to (end).
package y

import androidx.compose.runtime.MutableIntState

class ActionContinuation(val start: MutableIntState, val end: MutableIntState)
