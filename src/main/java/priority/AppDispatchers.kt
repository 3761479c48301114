package priority

/** The priority a controller update runs with; callers pass only UserInput. */
enum class AppDispatchers { UserInput }
