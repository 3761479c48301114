// Stand-in for the libass media library's effects controller under the shortened name io.sentry.j7: a overlay
// with background, b the AssHandler, c the player. The constructor's int is not used.
package io.sentry

class j7(kind: Int) {
    @JvmField var a: Boolean = false
    @JvmField var b: Any? = null
    @JvmField var c: Any? = null
}
