package app.alignment

class ResolveSuspendLambda(
    private val initialValues: List<Any>,
    private val sourceIds: AnimeIdSource,
    private val type: Int,
) {

    /**
     * Every type value runs the same retiming call on the values given at construction.
     */
    suspend operator fun invoke(): Any? {
        return when (type) {
            ARITY_0 -> {
                SidecarRetimer.retimeCues(initialValues, sourceIds)
            }
            else -> {
                SidecarRetimer.retimeCues(initialValues, sourceIds)
            }
        }
    }
    private companion object {
        const val ARITY_0 = 0
    }
}
