// Stand-in for the logging library's per-thread context map slot.
package contextstore

class ContextMapThreadLocal : ThreadLocal<Any?>()
