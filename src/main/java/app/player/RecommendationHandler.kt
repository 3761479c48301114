/*
 * Accepts a post-play recommendation once while the boolean state is false: the first call sets
 * it, dismisses the host and hands the recommendation to the callback held in the other state.
 */
package app.player

import androidx.compose.runtime.MutableState as MutableValue

class RecommendationHandler(val arg0: PlayerHost, val arg1: MutableValue<Boolean>, val arg2: MutableValue<*>, val _myTag: Int) : (PostPlayRecommendation) -> Unit {
    public override operator fun invoke(nextRecommendation: PostPlayRecommendation) {
        when (_myTag) {
            // Tags 0 and 1 add false or true as a second argument, and other tags call a
            // one-argument callback.
            0 -> if (!arg1.value) { arg1.value = true; arg0.dismiss(); (arg2.value as (PostPlayRecommendation, Boolean) -> Unit).invoke(nextRecommendation, false) }
            1 -> if (!arg1.value) { arg1.value = true; arg0.dismiss(); (arg2.value as (PostPlayRecommendation, Boolean) -> Unit).invoke(nextRecommendation, true) }
            else -> if (!arg1.value) { arg1.value = true; arg0.dismiss(); (arg2.value as (PostPlayRecommendation) -> Unit).invoke(nextRecommendation) }
        }
    }
}
