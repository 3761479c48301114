/*
 * Backs several one-argument callbacks for text fields, context menus, focus and enum naming with
 * one function-reference class. The constructors record the reflection metadata of the referenced
 * method along with kind, and invoke casts receiver and argument to the types that kind expects.
 * The largest branch turns a hardware key event into either a committed character, with dead-key
 * composition, or a mapped editing command applied through a prepared selection, and reports
 * whether the event was handled. Other branches launch coroutines on the receiver's scope for
 * context menus and focus-loss interaction releases, register listeners, or forward to getters and
 * predicates.
 */
package app.dispatch2

import android.view.KeyCharacterMap
import android.view.KeyEvent
import app.library.ContentKeyCache
import app.contextmenu.ContextMenuGestureNode
import app.contextmenu.ShowMenuCallback
import app.focus.FocusableNode
import app.focus.InteractionEmitJob
import app.geometry.Offset
import app.handler.CallbackRegistry
import app.input.CommitTextCommand
import app.input.TextFieldValue
import app.interaction.Interaction
import app.key.KeyEventWrapper
import app.key.KeyMapper
import app.lambda.CommandLambda
import app.menu.MenuController
import app.menu.MenuLocals
import app.node.HazeRegistry
import app.selection.PreparedSelection
import app.text.TextRange
import app.values.AcceptAll
import app.values.EnumNames
import app.values.StateApi
import app.values.ValuePredicate
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Function reference whose behaviour is selected by [kind].
 */
class TextFieldFunctionAdapter : FunctionReferenceImpl, (Any?) -> Any? {
    val kind: Int

    /**
     * Kind 10 references ContentKeyCache.alias and any other kind built here references
     * AcceptAll.test. Only the metadata changes; invoke still dispatches on kind.
     */
    constructor(kind: Int) : super(
        1,
        if (kind == 10) ContentKeyCache.instance else AcceptAll.instance,
        if (kind == 10) ContentKeyCache::class.java else AcceptAll::class.java,
        if (kind == 10) "alias" else "test",
        if (kind == 10) "alias(Ljava/lang/String;)Ljava/lang/String;" else "test(Ljava/lang/Object;)Z",
        0,
    ) {
        this.kind = kind
    }

    /**
     * Takes the full reference metadata explicitly, for targets that are not among the fixed pairs
     * of the other two constructors.
     */
    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        kind: Int,
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.kind = kind
    }

    /**
     * Kind 8 describes StateApi.getterNotNull on the given receiver; any other kind describes
     * ContextMenuGestureNode.tryShowContextMenu.
     */
    constructor(receiver: Any?, kind: Int) : super(
        1,
        receiver,
        if (kind == 8) StateApi::class.java else ContextMenuGestureNode::class.java,
        if (kind == 8) "getterNotNull" else "tryShowContextMenu",
        if (kind == 8) "getterNotNull(Ljava/lang/Object;)Ljava/lang/Object;" else "tryShowContextMenu-k-4lQ0M(J)V",
        0,
    ) {
        this.kind = kind
    }

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val keyEvent = (p1 as KeyEventWrapper).nativeKeyEvent
                val state = receiver as TextFieldKeyInput
                val selectionState = state.selectionState
                val editable = state.editable
                // Starts true and is set false by each path that leaves the event unhandled. This
                // Boolean is the branch's result.
                var handled = true
                val txt: CommitTextCommand? =
                    if (keyEvent.action == KeyEvent.ACTION_DOWN && !Character.isISOControl(keyEvent.unicodeChar)) {
                        val charKeyState = state.deadKeyCombiner
                        val codePoint = keyEvent.unicodeChar
                        // A set top bit marks a dead key that combines with the next character.
                        val codePoint1: Int? =
                            if ((codePoint and Integer.MIN_VALUE) != 0) {
                                // The dead key is stored without its marker bit and nothing is
                                // committed, so txt stays null and this same event then goes
                                // through the key-mapping check.
                                charKeyState.pendingDeadChar = codePoint and Integer.MIN_VALUE.inv()
                                null
                            } else {
                                val codePoint2 = charKeyState.pendingDeadChar
                                if (codePoint2 != null) {
                                    // The pending dead key is used up whether or not it combines.
                                    // When getDeadChar returns 0 because the pair has no combined
                                    // form, the plain character is committed alone.
                                    charKeyState.pendingDeadChar = null
                                    KeyCharacterMap.getDeadChar(codePoint2, codePoint)
                                        .takeIf { it != 0 }
                                        ?: codePoint
                                } else {
                                    codePoint
                                }
                            }
                        codePoint1?.let {
                            CommitTextCommand(StringBuilder().appendCodePoint(it).toString(), 1)
                        }
                    } else {
                        null
                    }
                if (txt != null) {
                    if (editable) {
                        state.apply(listOf(txt))
                        // After text is applied, the cached position in the selection state is
                        // dropped so that no value computed for the old text is reused.
                        selectionState.cachedPosition = null
                    } else {
                        // A read-only field reports a printable character as not handled.
                        handled = false
                    }
                } else if (KeyMapper.type(keyEvent) == 2) {
                    val action = state.keyMapping.map(keyEvent)
                    // Commands that edit text are skipped in a read-only field, while commands
                    // that do not edit text still run.
                    if (action != null && (!action.editsText || editable)) {
                        val consumed = Ref.BooleanRef()
                        // Starts true; the command lambda receives this ref and may set it false
                        // to report the key as not consumed.
                        consumed.element = true
                        val command = CommandLambda(action, state, consumed, 7)
                        val current = state.value
                        val selection =
                            PreparedSelection(
                                current,
                                state.offsetMapping,
                                state.fieldState.layoutResult(),
                                selectionState
                            )
                        // The command changes the prepared selection in place. Comparing it with
                        // the value captured before shows whether anything changed.
                        command.invoke(selection)
                        // onValueChange fires only when the text or the packed selection range
                        // differs, so a command that leaves both unchanged sends no update.
                        if (!TextRange.equalsPacked(selection.selection, current.selection) ||
                            selection.text != current.text
                        ) {
                            state.onValueChange.invoke(
                                TextFieldValue.copy(
                                    current,
                                    selection.text,
                                    selection.selection,
                                    4
                                )
                            )
                        }
                        // Set after every mapped command that ran, even one that changed nothing,
                        // so the undo manager is asked to take its next snapshot.
                        state.undoManager?.forceNextSnapshot = true
                        handled = consumed.element
                    } else {
                        handled = false
                    }
                } else {
                    handled = false
                }
                handled
            }

            1 -> {
                val selectedTrack = (p1 as Offset).packedValue
                val engine = receiver as ContextMenuGestureNode
                // Nothing is shown when no menu controller is provided at this node; the branch
                // returns Unit either way.
                val menu = HazeRegistry.currentValueOf(engine, MenuLocals.local) as MenuController?
                if (menu != null) {
                    val node = ShowMenuCallback(engine, selectedTrack)
                    // The menu work runs as a coroutine in the node's scope, so this branch
                    // returns before that work runs.
                    engine.coroutineScope().launch(block = ContextMenuJob(engine, selectedTrack, menu, node, null))
                }
                Unit
            }

            2 -> {
                val cn = p1 as (Any) -> Any
                val reflect = receiver as CallbackRegistry
                // The argument is added to the receiver's listeners exactly as given.
                reflect.listeners.add(cn)
                Unit
            }

            3 ->
                (receiver as EnumNames).let {
                    val context = it.info
                    val catalog = it.names
                    // The indexer's number is shifted by offset before lookup. With offset 1 and
                    // index 3, the name at position 2 is returned. An index outside the names
                    // yields the message string as the result rather than an exception.
                    val index = (context.indexer.getterNotNull(p1) as Number).toInt()
                    (catalog.getOrNull(index - context.offset) as String?)
                        ?: ("The value $index of ${context.typeName} does not have a corresponding string representation")
                }

            4 -> (receiver as StateApi).property.get(p1)

            5 -> (receiver as ValuePredicate).test(p1)

            6 -> {
                receiver as AcceptAll
                true
            }

            // Kinds 7 and 8 behave the same: the getter's result must be an Int, or the cast
            // throws.
            7 -> (receiver as StateApi).getterNotNull(p1) as Int

            8 -> (receiver as StateApi).getterNotNull(p1) as Int

            9 -> {
                val it = p1 as Boolean
                val watcher = receiver as FocusableNode
                val pageState = watcher.interactions
                // Gaining focus is fully delegated. The releases and clearing below run only when
                // focus is lost.
                if (it) {
                    watcher.handleFocusGained()
                } else {
                    // Release jobs are launched only when an interaction source exists, but the
                    // map and the pending interaction are cleared either way.
                    if (watcher.interactionSource != null) {
                        // Walk the occupied slots of the map and emit a release for each stored interaction.
                        val values = pageState.values
                        val metadata = pageState.metadata
                        // Each metadata word covers eight slots, one byte each, read from the low
                        // end. lastIndex is the last word visited, and metadata shorter than two
                        // words skips the walk.
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var index = 0
                            while (true) {
                                var slot = metadata[index]
                                // The whole-word test against the mask lets a word with no
                                // occupied slot be passed over without reading its bytes.
                                if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                                    // count is 8 for every word before lastIndex and 7 for
                                    // lastIndex itself. With lastIndex 2, words 0 and 1 give 8 and
                                    // word 2 gives 7, after which the loop ends.
                                    val count = 8 - ((index - lastIndex).inv() ushr 31)
                                    for (slotIndex in 0 until count) {
                                        // A byte below 128 marks an occupied slot, whose value
                                        // sits at word index times eight plus slot index.
                                        if ((slot and 0xffL) < 128L) {
                                            val item = values[(index shl 3) + slotIndex] as Interaction
                                            watcher.coroutineScope().launch(
                                                block = InteractionEmitJob(watcher, item, null, 0)
                                            )
                                        }
                                        slot = slot shr 8
                                    }
                                    if (count != 8) break
                                }
                                if (index == lastIndex) break
                                index++
                            }
                        }
                        // The pending interaction gets its own job with last argument 1, unlike
                        // the stored ones, which are launched with 0.
                        val item = watcher.pendingInteraction
                        if (item != null) {
                            watcher.coroutineScope().launch(block = InteractionEmitJob(watcher, item, null, 1))
                        }
                    }
                    // Clearing comes after the launches, and each job was handed its interaction
                    // at launch.
                    pageState.clear()
                    watcher.pendingInteraction = null
                    watcher.handleFocusLost()
                }
                Unit
            }

            else -> {
                // Kind 10 and any unlisted kind land here, and the argument must be a String.
                val s1 = p1 as String
                receiver as ContentKeyCache
                ContentKeyCache.alias(s1)
            }
        }
    }
}
