// Stand-in for a shortened library holder class v0.m_2 (two slots the compiled callers fill and read back:
// c and e, e.g. a flow and the dispatcher it runs on, or a lock and the cache it guards; G/S a JSON field writer),
// written for this project.
package v0

open class m_2 {
    @JvmField var c: Any? = null
    @JvmField var e: Any? = null

    /** As sentry's ObjectWriter: G(name) names the next field, S(logger, value) writes it (kept in written). */
    @JvmField val written = LinkedHashMap<String?, Any?>()
    private var name: String? = null
    fun G(name: String): m_2 { this.name = name; return this }
    fun S(@Suppress("UNUSED_PARAMETER") logger: io.sentry.ILogger, value: Any?): m_2 { written[name] = value; return this }
}
