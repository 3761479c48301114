/*
 * Continuation object for ResumeState.restore. It carries a label and typed spare slots, and each
 * resumption re-enters restore with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.player

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumeStateContinuation(completion : ContinuationImpl) : ContinuationImpl(completion) {
  /**
   * Position within restore. Its sign bit is set on every resumption.
   */
  @JvmField var label : Int = 0
  @JvmField var local0 : Any? = null
  @JvmField var local1 : Any? = null
  @JvmField var local2 : Any? = null
  @JvmField var local3 : Any? = null
  @JvmField var local4 : Any? = null
  @JvmField var local5 : Any? = null
  @JvmField var local6 : Any? = null
  @JvmField var local7 : Any? = null
  @JvmField var local8 : Any? = null
  @JvmField var local9 : Any? = null
  @JvmField var local10 : Any? = null
  @JvmField var local11 : Any? = null
  @JvmField var local12 : Any? = null
  @JvmField var local13 : Any? = null
  @JvmField var localInt : Int = 0
  @JvmField var localFloat : Float = 0.0F
  @JvmField var localLong0 : Long = 0L
  @JvmField var localLong1 : Long = 0L
  @JvmField var localLong2 : Long = 0L
  @JvmField var localFlag : Boolean = false
  var result : Result<Any?> = Result.success(null)

  public override fun invokeSuspend(result : Result<Any?>) : Any? {
    this.result = result
    // Sets the sign bit of label before re-entering. restore receives null and false for every
    // other argument, so anything it needs from before must come from these fields.
    this.label = this.label or Int.MIN_VALUE
    return ResumeState.restore(null, null, null, null, false, null, this)
  }
}
