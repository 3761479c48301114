/*
 * Runs one of four controller actions chosen by kind: scheduling ValueUpdateLambda at user-input
 * priority, finishing with delayMillis and a false or true flag, or applying a value taken from
 * the call argument.
 */
package app.coroutines

import priority.AppDispatchers

class TimerLambda(
    private val kind: Int,
    private val service: AuthRepository,
    private val delayMillis: Long,
) {

    /**
     * Selects the argument-driven branch; delayMillis is unused there.
     */
    constructor(service: AuthRepository) : this(3, service, 0L)

    suspend fun execute(input: Any?): Any = when (kind) {
        0 -> {
            service.controller.runWithPriority(AppDispatchers.UserInput, ValueUpdateLambda(delayMillis, null))
            Unit
        }
        1 -> {
            service.controller.finish(delayMillis, false)
            Unit
        }
        2 -> {
            service.controller.finish(delayMillis, true)
            Unit
        }
        // Here the value comes from the invocation argument, not from the constructor.
        else -> SessionWriter.applyValue(service.controller, (input as c2.b_2).a)
    }
}
