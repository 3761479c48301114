package app.dispatch2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.focus.FocusState
import app.sidebar.ProviderFactory
import com.ui.runtime.ComposeHelpers
import app.sidebar.ServiceComponent
import inject.InstanceProvider
import inject.Memoizer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Shared helpers the screens, stores and data classes call under this name: string resources
 * read in composition, int-state steps, toString builder steps and the background scope of the
 * long-lived services, and the providers of the dependency component.
 */
object StringResources {

    /**
     * Provider [id] of [component]: built by ProviderFactory on the first get(), under a lock, and
     * the same instance on every later get().
     */
    @JvmStatic
    fun <T> provider(component: ServiceComponent, id: Int): InstanceProvider<T> =
        Memoizer.locked(ProviderFactory<T>(component, id))

    /** Scope of a long-lived service: its own [job] on the IO dispatcher. */
    @JvmStatic
    fun createScope(job: Job): CoroutineScope = CoroutineScope(job + Dispatchers.IO)

    // ---- toString builder steps ----

    /** prefix + first + label1 + second + label2, left open for more fields. */
    @JvmStatic
    fun startIntBuilder(first: Int, prefix: String, label1: String?, label2: String?, second: Int): StringBuilder =
        StringBuilder(prefix).append(first).append(label1).append(second).append(label2)

    /** prefix + first + label1 + second + label2, left open for more fields. */
    @JvmStatic
    fun startBuilder(first: Int, prefix: String, label1: String?, label2: String?, second: Int): StringBuilder =
        StringBuilder(prefix).append(first).append(label1).append(second).append(label2)

    /** prefix + value + label, left open for more fields. */
    @JvmStatic
    fun startLongBuilder(value: Long, prefix: String, label: String?): StringBuilder =
        StringBuilder(prefix).append(value).append(label)

    /** prefix + first + label1 + second + label2, left open for more fields. */
    @JvmStatic
    fun startFields(prefix: String, first: Boolean, label1: String?, second: Boolean, label2: String?): StringBuilder =
        StringBuilder(prefix).append(first).append(label1).append(second).append(label2)

    /** Appends first, label1, second, label2 (the builder already ends with first's label). */
    @JvmStatic
    fun appendFields(label1: String?, label2: String?, sb: StringBuilder, first: Boolean, second: Boolean) {
        sb.append(first).append(label1).append(second).append(label2)
    }

    /** Appends value, label1, flag, label2 (the builder already ends with value's label). */
    @JvmStatic
    fun appendWithFlag(value: String?, label1: String?, label2: String?, sb: StringBuilder, flag: Boolean) {
        sb.append(value).append(label1).append(flag).append(label2)
    }

    /** prefix + value + suffix. */
    @JvmStatic
    fun wrap(value: Long, prefix: String, suffix: String?): String =
        StringBuilder(prefix).append(value).append(suffix).toString()

    /** Adds the trimmed [text] to [into]. */
    @JvmStatic
    fun addText(text: String, into: MutableCollection<in String>) {
        into.add(text.trim())
    }
    // ---- composition helpers (compiled form: composer arguments as the callers pass them) ----

    /** A string resource read inside its own replace group [key]. */
    @JvmStatic
    fun stringInGroup(composer: SlotComposer, key: Int, id: Int, composer2: SlotComposer, isNode: Boolean): String =
        ComposeHelpers.stringInGroup(composer, key, id, composer2, isNode)

    @JvmStatic
    fun groupedString(composer: SlotComposer, key: Int, id: Int, composer2: SlotComposer, isNode: Boolean): String =
        ComposeHelpers.stringInGroup(composer, key, id, composer2, isNode)

    @JvmStatic
    fun groupedStringResource(composer: SlotComposer, key: Int, id: Int, composer2: SlotComposer, isNode: Boolean): String =
        ComposeHelpers.stringInGroup(composer, key, id, composer2, isNode)

    @JvmStatic
    fun get(composer: SlotComposer, key: Int, id: Int, composer2: SlotComposer, isNode: Boolean): String =
        ComposeHelpers.stringInGroup(composer, key, id, composer2, isNode)

    @JvmStatic
    fun stringResource(composer: SlotComposer, key: Int, id: Int, composer2: SlotComposer, isNode: Boolean): String =
        ComposeHelpers.stringInGroup(composer, key, id, composer2, isNode)

    /** The same as [stringInGroup]. */
    @JvmStatic
    fun resolveString(composer: SlotComposer, key: Int, id: Int, composer2: SlotComposer, isNode: Boolean): String =
        ComposeHelpers.stringInGroup(composer, key, id, composer2, isNode)

    /** Emits a [height] dp spacer on [modifier], then reads string resource [id] (the text shown below it). */
    @JvmStatic
    fun spacerThenString(modifier: w1.q_2, height: Int, composer: SlotComposer, id: Int, composer2: SlotComposer): String {
        e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(modifier, height.toFloat()))
        return ComposeHelpers.stringResource(id, composer2)
    }

    /** stringResource(id) in compiled form. */
    @JvmStatic
    fun stringResource(id: Int, composer: SlotComposer): String = ComposeHelpers.stringResource(id, composer)

    @JvmStatic
    fun text(id: Int, composer: SlotComposer): String = ComposeHelpers.stringResource(id, composer)

    /** Sets the composite key hash on the node and runs the node's init block. */
    @JvmStatic
    fun setKeyHash(hash: Int, composer: SlotComposer, setter: Any?, composer2: SlotComposer, init: Any?) =
        ComposeHelpers.setCompositeKeyHash(hash, composer, setter, composer2, init)

    @JvmStatic
    fun updateKeyHash(hash: Int, composer: SlotComposer, setter: Any?, composer2: SlotComposer, init: Any?) =
        ComposeHelpers.setCompositeKeyHash(hash, composer, setter, composer2, init)

    /** counter += delta. */
    @JvmStatic
    fun updateIntState(delta: Int, counter: MutableIntState) = ComposeHelpers.updateIntState(delta, counter)

    @JvmStatic
    fun setIntValue(delta: Int, counter: MutableIntState) = ComposeHelpers.updateIntState(delta, counter)

    @JvmStatic
    fun adjust(delta: Int, counter: MutableIntState) = ComposeHelpers.updateIntState(delta, counter)

    @JvmStatic
    fun setStep(delta: Int, counter: MutableIntState) = ComposeHelpers.updateIntState(delta, counter)

    @JvmStatic
    fun announce(delta: Int, counter: MutableIntState) = ComposeHelpers.updateIntState(delta, counter)

    // ---- focus callbacks ----

    /** Writes whether [event] reports focus into [state], only when it changed. */
    @JvmStatic
    fun applyFocus(event: Any?, state: MutableState<in Boolean>) {
        val focused = isFocused(event)
        if (state.value != focused) state.value = focused
    }

    @JvmStatic
    fun bindToState(event: Any?, state: MutableState<in Boolean>) = applyFocus(event, state)

    @JvmStatic
    fun updateState(event: Any?, state: MutableState<in Boolean>) = applyFocus(event, state)

    @JvmStatic
    fun applyFocusState(event: Any?, state: MutableState<in Boolean>) = applyFocus(event, state)

    private fun isFocused(event: Any?): Boolean = (event as? FocusState)?.isFocused ?: false

    /** A subtitle style row: its [title] above the row's [content]. */
    @JvmStatic
    fun SubtitleSettingRow(title: String, modifier: w1.q_2?, content: Any?, composer: SlotComposer, changed: Int) {
        x5.i2_2.b(title, modifier, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        invokeComposable(content, composer, 0)
    }
}
