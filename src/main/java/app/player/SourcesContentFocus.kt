@file:JvmName("SourcesContentKt")
@file:JvmMultifileClass

package app.player

// The sources panel's addon filter focus in the form its key action (IndexedSelectionAction, variant 1)
// calls. The left-out app/app/player/SourcesContent.kt compiles to the same class (SourcesContentKt):
// when it comes in, it takes these two annotations too.

/** The filter chip at [index] takes focus, as [focusAddonRequester] does. */
@Suppress("UNCHECKED_CAST")
fun scrollToIndex(
    requesters: List<*>, scope: kotlinx.coroutines.CoroutineScope, inProgress: runtime.MutableState<*>,
    targetJob: runtime.MutableState<*>, index: Int,
) = focusAddonRequester(
    requesters as List<androidx.compose.ui.focus.FocusRequester>, scope,
    inProgress as androidx.compose.runtime.MutableState<Boolean>,
    targetJob as androidx.compose.runtime.MutableState<kotlinx.coroutines.Job?>, index,
)
