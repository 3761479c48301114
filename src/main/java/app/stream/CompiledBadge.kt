package app.stream

import com.sysalin.tv.domain.model.StreamBadge
import java.util.regex.Matcher
import java.util.regex.Pattern

/** One badge with its compiled pattern and a per-thread Matcher for it. */
class CompiledBadge(
    name: String,
    val badge: StreamBadge,
    val pattern: Pattern,
    val label: String?,
) {
    /**
     * A Matcher must not be shared across threads. Each thread gets its own, starting on "", so
     * reset it with the input before matching.
     */
    val matcher: ThreadLocal<Matcher> =
        ThreadLocal.withInitial { pattern.matcher("") }
}
