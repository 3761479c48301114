// Stand-in for the sentry library's shortened protocol classes that CanvasTranslator uses, written for this project.
package io.sentry.protocol

class k_2
class w_2
class j_2

/** The event's debug meta, SDK version, user and request (sentry's own protocol classes). */
typealias f_2 = DebugMeta
typealias u_2 = SdkVersion
typealias i0_2 = User
typealias r_2 = Request

/** Stack frame: s in-app, n module/class, m function, l file name, o line, u native. */
class a0_2 {
    @JvmField var s: Boolean? = null
    @JvmField var n: String? = null
    @JvmField var m: String? = null
    @JvmField var l: String? = null
    @JvmField var o: Int? = null
    @JvmField var u: Boolean? = null
}
