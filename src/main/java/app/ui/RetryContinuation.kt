/*
 * Resumes a suspended call to PlaybackSettings.refresh. On each resume it stores the result in
 * savedResult, sets the sign bit of flags and calls refresh(false, this) again. It returns
 * whatever refresh returns, suspension marker included; flag and spilledValue are not touched
 * here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.ui

import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation of [PlaybackSettings.refresh]; stores the resumed result and re-enters it. */
class RetryContinuation(
    @JvmField val settings: PlaybackSettings,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    @JvmField var flag: Boolean = false
    @JvmField var spilledValue: Any? = null
    @JvmField var savedResult: Any? = null
    @JvmField var flags: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        savedResult = result.value
        flags = flags or Int.MIN_VALUE
        return settings.refresh(false, this)
    }
}
