/*
 * Turns key events into state changes through one callable class whose behaviour is picked by
 * kind, which is fixed by the public constructor that built it. Each constructor stores its
 * arguments in five untyped slots plus enabled. invoke casts those slots back to the types that
 * kind expects, then reads the wrapped event. Kind 0 steps through a dropdown list, kind 1 handles
 * menu and select keys for showing controls, kind 2 opens playerEvent on a long press, and kind 3
 * maps remote and media keys to playback toggles and seeks. A true result means the event was
 * consumed.
 */
package app.autoplay

import app.player.ToggleAction
import android.os.SystemClock
import g1.i1_2
import g1.p1_2
import g1.q1_2
import app.ui4.ConditionChecks
import app.ui4.SelectKeyPredicate
import app.init.FocusHandler
import o2.a_2
import o2.b_2
import o2.d_2
import stateupdates.StateUpdates
import x5.d0_2
import x5.e0_2
import java.util.concurrent.atomic.AtomicLong

internal class KeyEventHandler : (b_2) -> Boolean {
    /**
     * These are untyped slots. What each one holds, and the type it is cast to, depends on kind,
     * as laid out by the public constructors below.
     */
    val target: Any?
    val callback: Any?
    val state: Any?
    val extra: Any?
    val output: Any?
    val enabled: Boolean
    /**
     * Selects the branch of invoke. The constructors set it to 0 to 3, and any value other than 0
     * to 2 falls to the kind 3 branch.
     */
    private val kind: Int

    override operator fun invoke(event: b_2): Boolean {
        return when (kind) {
            0 -> {
                val event = event.a
                var result: Boolean
                val lastRepeatAt = target as AtomicLong
                val onPaused = callback as () -> Unit
                val dropdownList = state as List<String>
                val strResId = extra as String
                val playSelect = output as (String?) -> Unit
                // Only key-down events (action 0) are handled here. Releases return false, so they
                // are passed on.
                if (event.action != 0) {
                    result = false
                } else {
                    // Throttle auto-repeated key presses.
                    if (event.repeatCount > 0) {
                        val now = SystemClock.uptimeMillis()
                        // A repeat less than 112 ms after the last accepted repeat is consumed
                        // with no effect. For example, with a last stamp of 1000, a repeat at 1080
                        // gives 80 and is dropped, while one at 1120 gives 120, is accepted and
                        // becomes the new stamp. First presses (repeatCount 0) neither check nor
                        // update the stamp.
                        if (now - lastRepeatAt.get() < 112L) {
                            return true
                        }

                        lastRepeatAt.set(now)
                    }
                    val keyCode = event.getKeyCode()
                    val key = d_2.a(keyCode)
                    if (a_2.a(key, a_2.e)) {
                        // This runs before the empty-list check, so onPaused fires even when there
                        // is nothing to select.
                        onPaused.invoke()
                    }
                    if (dropdownList.isEmpty()) {
                        result = false
                    } else {
                        // A leading null stands for no selection, so ["a","b"] becomes
                        // [null,"a","b"]. With strResId "a" at index 1, a forward step picks "b"
                        // and a back step picks null. An unknown strResId gives index -1, so a
                        // forward step selects fullList[0], which is null.
                        val fullList = listOf<String?>(null).plus(dropdownList) as List<String?>
                        val index = fullList.indexOf(strResId)
                        val key = d_2.a(event.getKeyCode())
                        val matches = a_2.a(key, a_2.f)
                        // When enabled is true, the two direction keys swap which one steps
                        // forward and which steps back.
                        val reversed = enabled
                        // Both direction keys are consumed even at either end of the list, where
                        // no selection is made.
                        result = true
                        if (matches) {
                            if (reversed) {
                                if (index < fullList.lastIndex) {
                                    playSelect(fullList[index + 1])
                                }
                            } else if (index > 0) {
                                playSelect(fullList[index - 1])
                            }
                        } else {
                            val matchesOther = a_2.a(key, a_2.g)
                            if (matchesOther) {
                                if (reversed) {
                                    if (index > 0) {
                                        playSelect(fullList[index - 1])
                                    }
                                } else if (index < fullList.lastIndex) {
                                    playSelect(fullList[index + 1])
                                }
                            } else {
                                // Any other key is left unconsumed, although onPaused may already
                                // have run for it.
                                result = false
                            }
                        }
                    }
                }
                result
            }
            1 -> {
                val event = event.a
                var result: Boolean
                val visible = target as FocusHandler
                val showControls = callback as (() -> Unit)?
                val showDisable = state as i1_2<Boolean>
                val vScrollUpAccumulator = extra as p1_2
                val scrollSpeed = output as i1_2<Boolean>
                if (event.action == 0) {
                    val enabled = enabled
                    // While enabled and showDisable both hold, each key-down of Back or a
                    // directional key (Android codes 4 and 19 to 22) passes 1 and
                    // vScrollUpAccumulator to StateUpdates.bump. The event is not consumed at this
                    // point and continues through the checks below.
                    if (enabled && ConditionChecks.isTrue(showDisable)) {
                        val keyCode = event.getKeyCode()
                        when (keyCode) {
                            4, 19, 20, 21, 22 -> StateUpdates.bump(1, vScrollUpAccumulator)
                            else -> {}
                        }
                    }
                    if (showControls != null) {
                        val keyCode = event.getKeyCode()
                        // A Menu key-down (code 82) sets scrollSpeed before showing the controls,
                        // so the matching release can be recognised and consumed further down.
                        if (keyCode == 82) {
                            scrollSpeed.setValue(true)
                            showControls.invoke()
                            return true
                        }
                    }
                }
                if (showControls != null) {
                    // Delegates to the focus handler with the select predicate and a ToggleAction
                    // built from showControls and scrollSpeed. If the handler takes the event, a
                    // release also clears scrollSpeed.
                    val selectPredicateResult = visible.handleKeyEvent(event, SelectKeyPredicate.instance, ToggleAction(showControls, scrollSpeed, 8))
                    if (selectPredicateResult) {
                        if (event.action == 1) {
                            scrollSpeed.setValue(false)
                        }
                        return true
                    }
                }
                // A release of Enter, DPAD center, numpad Enter or Menu (66, 23, 160, 82) while
                // scrollSpeed is still set clears it and is consumed, so that release is not
                // passed on.
                if (event.action == 1 && scrollSpeed.value) {
                    val keyCode = event.getKeyCode()
                    if (keyCode == 66 || keyCode == 23 || keyCode == 160 || keyCode == 82) {
                        scrollSpeed.setValue(false)
                        return true
                    }
                }
                result = false
                result
            }
            2 -> {
                val event = event.a
                var result: Boolean
                val playerEvent = target as d0_2
                val channelEvent = callback as Set<String>
                val singlePressAction = state as i1_2<Boolean>
                val bringIntoViewCount = extra as String
                val lastEditEntrance = output as i1_2<Boolean>
                // Unless a_2.a holds for d_2.b(event) against a_2.a, the event is not consumed.
                val isEditEntranceEnabled = a_2.a(d_2.b(event), a_2.a)
                if (!isEditEntranceEnabled) {
                    result = false
                } else {
                    // Opening needs all of the following: d_2.c(event) equal to 2, enabled,
                    // playerEvent currently Closed, bringIntoViewCount present in channelEvent but
                    // not equal to "live_tv", and a long press. The flags and Open are set only
                    // once; further long presses while singlePressAction is set are still
                    // consumed.
                    if (d_2.c(event) == 2 && enabled && playerEvent.a() == e0_2.Closed && channelEvent.contains(bringIntoViewCount) && bringIntoViewCount != "live_tv" && event.isLongPress) {
                        if (!singlePressAction.value) {
                            singlePressAction.setValue(true)
                            lastEditEntrance.setValue(true)
                            playerEvent.setValue(e0_2.Open)
                        }
                        return true
                    }
                    // After opening, every following event is consumed. This lasts until one with
                    // d_2.c(event) equal to 1 clears singlePressAction, and that event is consumed
                    // too.
                    if (singlePressAction.value) {
                        if (d_2.c(event) == 1) {
                            singlePressAction.setValue(false)
                        }
                        return true
                    }
                    result = false
                }
                result
            }
            else -> {
                val event = event.a
                var result: Boolean
                val playerEvent = target as i1_2<Boolean>
                val singlePressAction = callback as () -> Unit
                val lastEditEntrance = state as i1_2<Boolean>
                val seekState = extra as q1_2
                val isEditEntranceEnabled = output as p1_2
                // Only key-down is handled. Back (4) and Escape (111) invoke singlePressAction
                // even when disabled. Every other mapped key returns false when disabled, which
                // leaves the event unconsumed.
                if (event.action == 0) {
                    var handled = true
                    when (event.getKeyCode()) {
                        4 -> singlePressAction.invoke()
                        // Enter, media play/pause, numpad Enter and DPAD center (66, 85, 160, 23)
                        // flip playerEvent. Media play (126) sets it false and media pause (127)
                        // sets it true.
                        66, 85, 160, 23 -> {
                            if (!enabled) return false
                            playerEvent.setValue(!playerEvent.value)
                            lastEditEntrance.setValue(true)
                        }
                        111 -> singlePressAction.invoke()
                        126 -> {
                            if (!enabled) return false
                            playerEvent.setValue(false)
                        }
                        127 -> {
                            if (!enabled) return false
                            playerEvent.setValue(true)
                        }
                        // Up sets lastEditEntrance true, and Down sets it false.
                        19 -> {
                            if (!enabled) return false
                            lastEditEntrance.setValue(true)
                        }
                        20 -> {
                            if (!enabled) return false
                            lastEditEntrance.setValue(false)
                        }
                        21 -> {
                            if (!enabled) return false
                            // Seek further back the longer the key is held.
                            val repeatCount = event.repeatCount
                            // Step size depends on repeatCount: 0 or 1 gives 3000, 2 to 5 gives
                            // 5000, 6 to 11 gives 8000, and 12 or more gives 12000. For example, a
                            // Left event with repeatCount 7 passes -8000 to seekState.i.
                            seekState.i(
                                if (repeatCount >= 12) -12000L
                                else if (repeatCount >= 6) -8000L
                                else if (repeatCount >= 2) -5000L
                                else -3000L
                            )
                            // Each seek also passes 1 and isEditEntranceEnabled to
                            // StateUpdates.bump, and it sets lastEditEntrance true.
                            StateUpdates.bump(1, isEditEntranceEnabled)
                            lastEditEntrance.setValue(true)
                        }
                        22 -> {
                            if (!enabled) return false
                            // Seek further forward the longer the key is held.
                            val repeatCount = event.repeatCount
                            // Uses the same thresholds as the Left branch, with positive steps.
                            seekState.i(
                                if (repeatCount >= 12) 12000L
                                else if (repeatCount >= 6) 8000L
                                else if (repeatCount >= 2) 5000L
                                else 3000L
                            )
                            StateUpdates.bump(1, isEditEntranceEnabled)
                            lastEditEntrance.setValue(true)
                        }
                        else -> handled = false
                    }
                    // Unmapped keys give false.
                    result = handled
                } else {
                    result = false
                }
                result
            }
        }
    }

    /**
     * Shared by the public constructors, which fix kind and map their typed arguments into the
     * untyped slots.
     */
    private constructor(
        kind: Int,
        enabled: Boolean,
        target: Any?,
        callback: Any?,
        state: Any?,
        extra: Any?,
        output: Any?
    ) {
        this.kind = kind
        this.enabled = enabled
        this.target = target
        this.callback = callback
        this.state = state
        this.extra = extra
        this.output = output
    }

    /**
     * Kind 0, dropdown stepping. target keeps the time of the last accepted repeat in uptime
     * milliseconds and persists across calls.
     */
    constructor(
        target: AtomicLong,
        callback: () -> Unit,
        state: List<String?>,
        extra: String,
        enabled: Boolean,
        output: (String?) -> Unit
    ) : this(0, enabled, target, callback, state, extra, output) {
    }

    /**
     * Kind 1, menu and select handling. A null callback turns off both the Menu path and the
     * focus-handler path.
     */
    constructor(
        enabled: Boolean,
        callback: (() -> Unit)?,
        target: FocusHandler,
        state: i1_2<Boolean>,
        extra: p1_2,
        output: i1_2<Boolean>
    ) : this(1, enabled, target, callback, state, extra, output)

    /**
     * Kind 2, long-press opening. extra is the key that is looked up in callback.
     */
    constructor(
        enabled: Boolean,
        target: d0_2,
        callback: Set<String>,
        extra: String,
        state: i1_2<Boolean>,
        output: i1_2<Boolean>
    ) : this(2, enabled, target, callback, state, extra, output)

    /**
     * Kind 3, playback and seek keys.
     */
    constructor(
        callback: () -> Unit,
        enabled: Boolean,
        target: i1_2<Boolean>,
        state: i1_2<Boolean>,
        extra: q1_2,
        output: p1_2
    ) : this(3, enabled, target, callback, state, extra, output)
}
