// Stand-in for the UI toolkit (Compose runtime), written for this project.
package g1

import androidx.compose.runtime.internal.NodeUpdates
import androidx.compose.runtime.internal.SlotComposer
import java.util.Locale
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty1

/** Small outlined helpers of the compiled code (shortened names). */
object l1_2 {
    /** prefix + value + suffix. */
    @JvmStatic fun i(value: Int, prefix: String, suffix: String): String = prefix + value + suffix
    @JvmStatic fun i(value: Long, prefix: String, suffix: String): String = prefix + value + suffix
    @JvmStatic fun i(value: Float, prefix: String, suffix: String): String = prefix + value + suffix
    @JvmStatic fun i(value: Any?, prefix: String, suffix: String): String = prefix + value + suffix

    /** s1 + a + s2 + b + s3. */
    @JvmStatic fun j(s1: String, a: Int, s2: String, b: Int, s3: String): String = s1 + a + s2 + b + s3

    /** a + s1 + b + s2 + c. */
    @JvmStatic fun k(a: Any?, s1: String, b: Any?, s2: String, c: Any?): String = "$a$s1$b$s2$c"
    @JvmStatic fun l(a: Any?, s1: String, b: Any?, s2: String, c: Any?): String = "$a$s1$b$s2$c"

    /** builder + value + suffix. */
    @JvmStatic fun m(builder: StringBuilder, value: Any?, suffix: String): String =
        builder.append(value).append(suffix).toString()
    @JvmStatic fun p(builder: StringBuilder, value: Boolean, suffix: String): String =
        builder.append(value).append(suffix).toString()

    /** Appends value, s1, flag, s2. */
    @JvmStatic fun v(value: Any?, s1: String, s2: String, builder: StringBuilder, flag: Boolean) {
        builder.append(value).append(s1).append(flag).append(s2)
    }

    /** value.lowercase(locale) == other. */
    @JvmStatic fun C(value: String, locale: Locale, message: String, other: String): Boolean =
        value.lowercase(locale) == other

    /** A colour stop (colour, offset). */
    @JvmStatic fun <A> q(color: A, stop: Float): Pair<A, Float> = Pair(color, stop)

    /** The property reference of a delegated top-level property. */
    @JvmStatic fun s(owner: Class<*>, name: String, signature: String, flags: Int): KProperty1<*, *> =
        Reflection.property1(PropertyReference1Impl(owner, name, signature, flags))

    /** Identity (a cast the compiled code kept). */
    @JvmStatic fun y(value: Any?): Any? = value

    /** A new FocusRequester kept in the slot just read. */
    @JvmStatic fun g(composer: SlotComposer): androidx.compose.ui.focus.FocusRequester =
        androidx.compose.ui.focus.FocusRequester().also { composer.updateRememberedValue(it) }

    /** Opens a reusable node group and hands back the node factory. */
    @JvmStatic fun <F> u(factory: F, composer: SlotComposer): F {
        composer.startReusableNode()
        return factory
    }

    /** end(a); end(b); end(c). */
    @JvmStatic fun w(composer: SlotComposer, a: Boolean, b: Boolean, c: Boolean) = NodeUpdates.endNodes(composer, a, b, c)
}
