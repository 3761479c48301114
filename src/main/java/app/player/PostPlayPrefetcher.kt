/*
 * Holds two separate coroutine bodies in one SuspendLambda, and variant chooses between them.
 * Variant 0 checks whether a selected id is missing from the loaded list and, if so, calls
 * PostPlayPaging.loadFrom with a computed start index. Variant 1 picks one of five stored targets
 * by the ordinal of a FocusTarget and calls a() on it. Both constructors fill the same untyped
 * fields with different meanings, so create and invokeSuspend must cast them back the same way.
 * invoke always gets a fresh instance from create and runs invokeSuspend once; neither body
 * suspends, so each returns Unit directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.player

import app.player.PostPlayFocusTarget as FocusTarget
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class PostPlayPrefetcher : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Selects the body in create and invokeSuspend: 0 for instances from the first constructor, 1
     * for the second; any other value falls into the else branches.
     */
    @JvmField val variant: Int
    /**
     * Mutable because create for variant 1 writes its value parameter into the copy; in variant 0
     * it holds the selected id that invokeSuspend reads back.
     */
    @JvmField var argument: Any? = null
    /**
     * Holds the loaded id list in variant 0 and the FocusTarget in variant 1; invokeSuspend casts
     * it according to variant.
     */
    @JvmField val source: Any?
    @JvmField val enabled: Boolean
    /**
     * The five target fields are shared across variants: in variant 0, secondTarget to fifthTarget
     * hold the scope, callback and two states, and firstTarget holds the targets list; in variant
     * 1 they hold the five values chosen by ordinal.
     */
    @JvmField val secondTarget: Any?
    @JvmField val thirdTarget: Any?
    @JvmField val fourthTarget: Any?
    @JvmField val fifthTarget: Any?
    @JvmField val firstTarget: Any?

    // Loads further recommendations when the selected id is not among the loaded ones.
    constructor(
        selectedId: String?,
        loadedIds: List<Any?>,
        enabled: Boolean,
        scope: CoroutineScope,
        onLoaded: Function1<Any?, Any?>,
        firstState: g1.i1_2<*>,
        secondState: g1.i1_2<*>,
        targets: List<Any?>,
        continuation: Continuation<*>?,
    ) : super(2, continuation as Continuation<Any?>?) {
        // These assignments must line up with the casts in create and invokeSuspend, for example
        // scope into secondTarget and targets into firstTarget.
        variant = 0
        argument = selectedId
        source = loadedIds
        this.enabled = enabled
        secondTarget = scope
        thirdTarget = onLoaded
        fourthTarget = firstState
        fifthTarget = secondState
        firstTarget = targets
    }

    // Moves focus to the requester that belongs to the given focus target.
    constructor(
        enabled: Boolean,
        focusTarget: FocusTarget,
        firstTarget: b2.z_2,
        secondTarget: b2.z_2,
        thirdTarget: b2.z_2,
        fourthTarget: b2.z_2,
        fifthTarget: b2.z_2,
        continuation: Continuation<*>?,
    ) : super(2, continuation as Continuation<Any?>?) {
        // argument stays null here and is only set on copies made by create.
        variant = 1
        this.enabled = enabled
        source = focusTarget
        this.firstTarget = firstTarget
        this.secondTarget = secondTarget
        this.thirdTarget = thirdTarget
        this.fourthTarget = fourthTarget
        this.fifthTarget = fifthTarget
    }

    /**
     * For variant 0 the stored selected id is copied into the new instance and value is ignored;
     * for variant 1 value is written into the copy's argument.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (variant) {
            0 -> {
                return PostPlayPrefetcher(
                    argument as String?,
                    source as List<Any?>,
                    enabled,
                    secondTarget as CoroutineScope,
                    thirdTarget as Function1<Any?, Any?>,
                    fourthTarget as g1.i1_2<Any?>,
                    fifthTarget as g1.i1_2<Any?>,
                    firstTarget as List<Any?>,
                    completion
                )
            }
            else -> {
                val copy = PostPlayPrefetcher(
                    enabled,
                    source as FocusTarget,
                    firstTarget as b2.z_2,
                    secondTarget as b2.z_2,
                    thirdTarget as b2.z_2,
                    fourthTarget as b2.z_2,
                    fifthTarget as b2.z_2,
                    completion
                )
                copy.argument = value
                return copy
            }
        }
    }

    /**
     * Both branches are identical: p1 becomes create's value, and the copy's invokeSuspend runs
     * once with Result.success(Unit), so this instance's own fields are left as they were.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val variant = this.variant
        val scope = p1 as CoroutineScope?
        val continuation = p2 as Continuation<*>
        return when (variant) {
            0 -> (create(scope, continuation) as PostPlayPrefetcher).invokeSuspend(Result.success(Unit))
            else -> (create(scope, continuation) as PostPlayPrefetcher).invokeSuspend(Result.success(Unit))
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val variant = this.variant
        val firstTarget = this.firstTarget
        val secondTarget = this.secondTarget
        val thirdTarget = this.thirdTarget
        val fourthTarget = this.fourthTarget
        val fifthTarget = this.fifthTarget
        val enabled = this.enabled
        val source = this.source
        when (variant) {
            0 -> {
                val loadedIds = source as List<Any?>
                // Rethrows if the coroutine was resumed with a failure, before any other work.
                result.getOrThrow()
                // Only a non-null id that is absent from loadedIds triggers a load; a null or
                // already loaded id returns Unit without calling loadFrom.
                val selectedId = argument as String?
                if (selectedId != null && !loadedIds.contains(selectedId)) {
                    val size = loadedIds.size
                    // With enabled the load starts one past the list size, otherwise at the size:
                    // 4 loaded ids give 5 or 4, and an empty list gives 1 or 0. minimumIndex != 0
                    // is true exactly when enabled, and that flag is passed first to loadFrom.
                    val nextIndex = if (enabled) size + 1 else size
                    val minimumIndex = if (this.enabled) 1 else 0
                    PostPlayPaging.loadFrom(
                        minimumIndex != 0,
                        secondTarget as CoroutineScope,
                        source as List<Any?>,
                        thirdTarget as Function1<Any?, Any?>,
                        fourthTarget as g1.i1_2<Any?>,
                        fifthTarget as g1.i1_2<Any?>,
                        firstTarget as List<Any?>,
                        nextIndex.coerceAtLeast(minimumIndex)
                    )
                }
                return Unit
            }
            else -> {
                result.getOrThrow()
                val unit: Unit
                // When disabled, no target is touched and Unit is returned.
                if (!enabled) {
                    unit = Unit
                } else {
                    // Ordinals 0 to 4 map to firstTarget through fifthTarget in order; any higher
                    // ordinal throws NoWhenBranchMatchedException outside runCatching, so it
                    // escapes.
                    val target: b2.z_2 = when ((source as FocusTarget).ordinal) {
                        0 -> firstTarget as b2.z_2
                        1 -> secondTarget as b2.z_2
                        2 -> thirdTarget as b2.z_2
                        3 -> fourthTarget as b2.z_2
                        4 -> fifthTarget as b2.z_2
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // runCatching discards any exception from a(), so a failing call still ends
                    // with Unit.
                    runCatching { target.a() }
                    unit = Unit
                }
                return unit
            }
        }
    }
}
