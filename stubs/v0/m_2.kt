// Stand-in for a shortened library holder class v0.m_2 (two slots the compiled callers fill and read back:
// c and e, e.g. a flow and the dispatcher it runs on, or a lock and the cache it guards), written for this project.
package v0

open class m_2 {
    @JvmField var c: Any? = null
    @JvmField var e: Any? = null
}
