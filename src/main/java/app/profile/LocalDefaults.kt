package app.profile

import app.home.FeatureFlags

/**
 * Default values of the home screen's composition locals: 4 gives the feature flags
 * (app.home.featureFlags), 5 whether the live row's loading placeholder may show (app.home.rowEnabled).
 */
class LocalDefaults(private val opcode: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (opcode) {
        4 -> FeatureFlags()
        5 -> true
        else -> throw IllegalArgumentException("no default $opcode")
    }
}
