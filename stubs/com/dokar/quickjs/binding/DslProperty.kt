// Stand-in for com.dokar.quickjs.binding.DslProperty of quickjs-kt (not served from Maven Central): only the
// member the app calls, the hand-off of a value written to a bound property to its setter.
package com.dokar.quickjs.binding

class DslProperty {
    companion object {
        /** A value written to the property is handed to its setter [callback]. */
        @JvmStatic
        fun a(callback: (Any?) -> Any?, value: Any?): Any? {
            callback(value)
            return Unit
        }
    }
}
