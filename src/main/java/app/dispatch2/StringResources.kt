package app.dispatch2

import app.sidebar.ProviderFactory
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
}
