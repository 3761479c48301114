@file:JvmName("SourcesContentKt")
@file:JvmMultifileClass

package app.player

// The sources panel's addon filter focus in the form its key action (IndexedSelectionAction, variant 1)
// calls. The left-out app/app/player/SourcesContent.kt compiles to the same class (SourcesContentKt):
// when it comes in, it takes these two annotations too.

/** The filter chip at [index] takes focus: the same compiled-form hand-on to [focusAddonRequester] as [selectSeason]. */
fun scrollToIndex(
    requesters: List<*>, scope: kotlinx.coroutines.CoroutineScope, inProgress: runtime.MutableState<*>,
    targetJob: runtime.MutableState<*>, index: Int,
) = selectSeason(requesters, scope, inProgress, targetJob, index)
