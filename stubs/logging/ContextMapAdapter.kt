// Stand-in for the logging library's context map adapter (an MDC adapter).
package logging

interface ContextMapAdapter {
    fun copyContextMap(): Map<Any?, Any?>?
    fun setContextMap(map: Map<Any?, Any?>)
    fun clear()
}
