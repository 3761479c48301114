/*
 * Packs one of several UI callbacks into a single function object. Each secondary constructor
 * stores a fixed case number and places its arguments in the six untyped slots, and invoke casts
 * those slots back by position for that case. The order a constructor passes arguments to the
 * primary constructor must match the casts in the matching branch, or a ClassCastException
 * surfaces only when the callback runs. Cases 0 and 4 have no dedicated constructor and are
 * reached only through the constructor that takes caseIndex explicitly. Every branch ends with
 * Unit, so invoke returns Unit in all cases.
 */
package app.profile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.cards.CardContent
import app.home3.CatalogEntry
import app.home3.CatalogItem
import app.home3.ContinueWatchingEntry
import app.home3.ErrorEvent
import app.livetv2.LiveChannel
import app.ui3.ChannelViewModel
import app.ui3.LoadState
import app.ui3.MenuTarget
import app.ui3.handleMenuSelection
import b2.z_2
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.UserProfile
import app.lazylayout.f0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import u1.u_2
import x2.m1_2
import x2.m2_2

// Shared click and confirm handler; caseIndex selects which action runs.
@Suppress("UNCHECKED_CAST")
class LibraryListUiState private constructor(
    val caseIndex: Int,
    val payload: Any?,
    val firstState: Any?,
    val secondState: Any?,
    val thirdState: Any?,
    val fourthState: Any?,
    val fifthState: MutableState<*>,
) : () -> Any? {

    /**
     * Case 2 layout: payload holds focusManager, firstState keyboardController, secondState
     * onSubmit, thirdState onDone, fourthState isBusy and fifthState text.
     */
    constructor(
        focusManager: b2.l,
        keyboardController: m2_2?,
        onSubmit: (String?, () -> Unit) -> Unit,
        onDone: () -> Unit,
        isBusy: MutableState<Boolean>,
        text: MutableState<String?>,
    ) : this(2, focusManager, keyboardController, onSubmit, onDone, isBusy, text)

    /**
     * Case 6 keeps focusedRowKey in fifthState, so a click acts on whichever row key is stored at
     * invoke time, not at construction.
     */
    constructor(
        focusedRowKey: MutableState<String?>,
        rowStates: Map<String, f0_2?>,
        savedIndices: MutableMap<String, Int>,
        visibleIndices: u_2<String, Int>,
        scope: CoroutineScope,
        rowTargets: Map<String, *>,
    ) : this(6, rowStates, savedIndices, visibleIndices, scope, rowTargets, focusedRowKey)

    /**
     * caseIndex is passed through unchanged, and any value outside 0 to 6 falls into the else
     * branch of invoke, which expects the case 7 slot layout.
     */
    constructor(
        payload: Any?,
        fifthState: MutableState<*>,
        fourthState: Any?,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        caseIndex: Int,
    ) : this(caseIndex, payload, firstState, secondState, thirdState, fourthState, fifthState)

    /**
     * The flags are rotated into fifthState, firstState and secondState, so case 3 reads them back
     * as firstFlag, secondFlag, thirdFlag in that order.
     */
    constructor(
        textStates: List<MutableState<String>>,
        onConfirmWithOptions: ((List<String>, Boolean, Boolean, Boolean) -> Unit)?,
        onConfirm: (List<String>, Boolean) -> Unit,
        firstFlag: MutableState<Boolean>,
        secondFlag: MutableState<Boolean>,
        thirdFlag: MutableState<Boolean>,
    ) : this(3, textStates, secondFlag, thirdFlag, onConfirmWithOptions, onConfirm, firstFlag)

    /**
     * textState moves to fifthState and the other states shift down one slot, so case 1 passes the
     * five values to onConfirm in parameter order.
     */
    constructor(
        onConfirm: (String?, String?, String?, Int?, Boolean) -> Unit,
        textState: MutableState<String?>,
        secondTextState: MutableState<String?>,
        thirdTextState: MutableState<String?>,
        numberState: MutableState<Int?>,
        flagState: MutableState<Boolean>,
    ) : this(1, onConfirm, secondTextState, thirdTextState, numberState, flagState, textState)

    /**
     * loadState lands in fifthState and recordingState in firstState, matching the casts in case
     * 5.
     */
    constructor(
        viewModel: ChannelViewModel,
        channel: LiveChannel,
        scope: CoroutineScope,
        loadState: MutableState<LoadState>,
        recordingState: MutableState<Any?>,
        focusRequester: z_2,
    ) : this(5, viewModel, recordingState, channel, scope, focusRequester, loadState)

    /**
     * onClickState lands in fifthState, so case 7 calls whatever lambda the state holds at click
     * time.
     */
    constructor(
        item: CatalogItem,
        content: CardContent,
        onOpenCatalog: (String, String?, String?) -> Unit,
        onOpenEntry: (String, String?) -> Unit,
        onClickState: MutableState<() -> Unit>,
        onPreviewState: MutableState<(MetaPreview) -> Unit>,
    ) : this(7, item, onPreviewState, content, onOpenCatalog, onOpenEntry, onClickState)

    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            val profile = payload as UserProfile
            val pinEnabledByProfile = fourthState as State<Map<Int, Boolean>>
            (fifthState as MutableState<Any?>).value = null
            // fifthState is cleared in both outcomes. Only an explicit true for profile.id takes
            // the PIN path, which clears firstState and stores a ProfilePinRequest. A missing id,
            // or one mapped to false, publishes the profile in thirdState instead.
            if (pinEnabledByProfile.value[profile.id] == true) {
                (firstState as MutableState<Any?>).value = null
                (secondState as MutableState<Any?>).value = ProfilePinRequest(profile)
            } else {
                (thirdState as MutableState<Any?>).value = profile
            }
            Unit
        }
        1 -> {
            val onConfirm = payload as (String?, String?, String?, Int?, Boolean) -> Unit
            // Each state is read at click time, in the order textState, secondTextState,
            // thirdTextState, numberState, flagState.
            onConfirm(
                fifthState.value as String?,
                (firstState as State<String?>).value,
                (secondState as State<String?>).value,
                (thirdState as State<Int?>).value,
                (fourthState as State<Boolean>).value,
            )
            Unit
        }
        2 -> {
            val focusManager = payload as b2.l
            val keyboardController = firstState as m2_2?
            val onSubmit = secondState as (String?, () -> Unit) -> Unit
            val onDone = thirdState as () -> Unit
            // While the busy flag is true the whole submit is skipped, so repeated clicks do
            // nothing. onDone is handed to onSubmit and is never called directly here.
            if (!(fourthState as State<Boolean>).value) {
                b2.l.a(focusManager)
                // When keyboardController is null, only the focusManager call runs before
                // onSubmit.
                if (keyboardController != null) {
                    (keyboardController as m1_2).a()
                }
                onSubmit(fifthState.value as String?, onDone)
            }
            Unit
        }
        3 -> {
            val textStates = payload as List<MutableState<String>>
            val onConfirmWithOptions = thirdState as ((List<String>, Boolean, Boolean, Boolean) -> Unit)?
            val onConfirm = fourthState as (List<String>, Boolean) -> Unit
            val values = textStates.map { it.value }
            // A non-null onConfirmWithOptions takes precedence, and onConfirm is then not called.
            // onConfirm gets only the first flag. For example, texts a and b with flags true,
            // false, true produce onConfirmWithOptions([a, b], true, false, true).
            if (onConfirmWithOptions != null) {
                onConfirmWithOptions(
                    values,
                    fifthState.value as Boolean,
                    (firstState as State<Boolean>).value,
                    (secondState as State<Boolean>).value,
                )
            } else {
                onConfirm(values, fifthState.value as Boolean)
            }
            Unit
        }
        4 -> {
            val target = payload as MenuTarget
            val viewModel = fourthState as ChannelViewModel
            (fifthState as MutableState<Any?>).value = null
            // fifthState is cleared before handleMenuSelection receives the viewModel, the first
            // three states and the target.
            handleMenuSelection(
                viewModel,
                firstState as MutableState<*>,
                secondState as MutableState<*>,
                thirdState as MutableState<*>,
                target,
            )
            Unit
        }
        5 -> {
            val viewModel = payload as ChannelViewModel
            val channel = secondState as LiveChannel
            val scope = thirdState as CoroutineScope
            val focusRequester = fourthState as z_2
            (fifthState as MutableState<LoadState>).value = LoadState.NONE
            (firstState as MutableState<Any?>).value = viewModel.getRecording(channel)
            // The load state reset and the recording value are set synchronously. Only the
            // focusRequester call is deferred to a coroutine launched in scope.
            scope.launch { focusRequester.a() }
            Unit
        }
        6 -> {
            val rowStates = payload as Map<String, f0_2?>
            val savedIndices = firstState as MutableMap<String, Int>
            val visibleIndices = secondState as u_2<String, Int>
            val scope = thirdState as CoroutineScope
            val rowTargets = fourthState as Map<String, *>
            val key = fifthState.value as String?
            if (key != null) {
                val rowState = rowStates[key]
                savedIndices[key] = 0
                visibleIndices.put(key, 0)
                scope.launch { restoreRowScroll(rowState, rowTargets, key) }
            }
            Unit
        }
        else -> {
            val item = payload as CatalogItem
            val content = secondState as CardContent
            val onOpenCatalog = thirdState as (String, String?, String?) -> Unit
            val onOpenEntry = fourthState as (String, String?) -> Unit
            (fifthState.value as () -> Unit)()
            // The click lambda from fifthState always runs first. The preview callback runs next,
            // only when item.meta is non-null. Navigation by content type comes last.
            val preview = item.meta
            if (preview != null) {
                (firstState as State<(MetaPreview) -> Unit>).value(preview)
            }
            when (content) {
                is CatalogEntry -> {
                    // Catalog entries whose id starts with the __placeholder_ prefix open nothing,
                    // and ErrorEvent content likewise triggers no navigation.
                    if (!content.id.startsWith("__placeholder_")) {
                        onOpenCatalog(content.id, content.type, content.name)
                    }
                }
                is ContinueWatchingEntry -> onOpenEntry(content.id, content.name)
                is ErrorEvent -> Unit
            }
            Unit
        }
    }
}
