/*
 * Holds two selection fixes over two g1.i1_2 holders, and mode picks which one runs. Mode 0 keeps
 * selectedItem pointing at one of the candidate episodes. Mode 1 turns a chosen content type into
 * a section written to sourceType. invoke copies the captured values into a fresh instance through
 * create and runs invokeSuspend straight away, which returns Unit without suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.ui.detail

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class FilterSelectionLambda private constructor(
    val mode: Int,
    val candidates: ArrayList<EpisodeItem>,
    val collectionAllowed: Boolean,
    val selectedItem: g1.i1_2<Any?>,
    val sourceType: g1.i1_2<Any?>,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    /**
     * Putting candidates first selects mode 0, and the otherwise identical constructor below with
     * collectionAllowed first selects mode 1, so swapping the first two arguments changes the
     * behaviour.
     */
    constructor(
        candidates: ArrayList<EpisodeItem>,
        collectionAllowed: Boolean,
        selectedItem: g1.i1_2<Any?>,
        sourceType: g1.i1_2<Any?>,
        completion: Continuation<Any?>?
    ) : this(0, candidates, collectionAllowed, selectedItem, sourceType, completion)

    constructor(
        collectionAllowed: Boolean,
        candidates: ArrayList<EpisodeItem>,
        selectedItem: g1.i1_2<Any?>,
        sourceType: g1.i1_2<Any?>,
        completion: Continuation<Any?>?
    ) : this(1, candidates, collectionAllowed, selectedItem, sourceType, completion)

    override fun create(obj: Any?, completion: Continuation<*>): Continuation<Unit> {
        return FilterSelectionLambda(mode, candidates, collectionAllowed, selectedItem, sourceType, completion as Continuation<Any?>)
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Any?>): Any? {
        return (create(scope, continuation) as FilterSelectionLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        COROUTINE_SUSPENDED
        when (mode) {
            0 -> {
                result.getOrThrow()
                val effectiveCandidates = candidates
                // Mode 0 leaves the selection alone when there is nothing to pick, when the
                // current item is already a candidate, or when the source type rules a change out;
                // only otherwise is the first candidate taken.
                if (effectiveCandidates.isEmpty()) return Unit

                val currentSelected = selectedItem.value as EpisodeItem?
                if (effectiveCandidates.contains(currentSelected)) return Unit

                val currentSourceType = sourceType.value as ContentType2?
                if (currentSourceType == ContentType2.MORE_LIKE_THIS) return Unit
                // Example: with candidates [A, B], selected C and source COLLECTION, a false
                // collectionAllowed returns here. The same input with collectionAllowed true, or
                // with source CAST or null, sets selectedItem to A.
                if (currentSourceType == ContentType2.COLLECTION && !collectionAllowed) return Unit

                val firstCandidate = effectiveCandidates.first()
                selectedItem.value = firstCandidate
                return Unit
            }
            else -> {
                result.getOrThrow()
                // In this mode the first state holds the content type and the second the section
                val currentSelected = selectedItem.value as ContentType2?
                when (currentSelected) {
                    // MORE_LIKE_THIS always overwrites the section, and CAST does so only when it
                    // is among the candidates. Any other content type, and null, leave sourceType
                    // as it is.
                    ContentType2.MORE_LIKE_THIS -> {
                        sourceType.value = EpisodeItem.MORE_LIKE_THIS
                    }
                    ContentType2.COLLECTION -> {
                        // The section is written only when collectionAllowed is false; when it is
                        // true, a COLLECTION choice changes nothing.
                        if (!collectionAllowed) {
                            sourceType.value = EpisodeItem.COLLECTION
                        }
                    }
                    ContentType2.CAST -> {
                        val effectiveCandidates = candidates
                        if (effectiveCandidates.contains(EpisodeItem.CAST)) {
                            sourceType.value = EpisodeItem.CAST
                        }
                    }
                    null -> Unit
                    else -> Unit
                }
                return Unit
            }
        }
    }
}
