/*
 * Two Modifier companion extensions that build haze modifier elements from a DurationChoiceLambda
 * state, one also taking a block.
 */
package haze

import ui.Modifier2
import ui.ModifierCompanion

fun ModifierCompanion.hazeEffect(state: DurationChoiceLambda, block: (Any?) -> Unit): Modifier2 =
    AcquireContinuation(state, CleanedTitleCache.Default, block)

fun ModifierCompanion.hazeEffectWithState(state: DurationChoiceLambda): Modifier2 = ProfileScreenMode(state)
