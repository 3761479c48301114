package app.alignment

/**
 * One candidate pair's evaluation: the pair it was made for and the correlation result, so the
 * result can be attributed to that pair ([PairEvaluated] carries it back to the collector).
 */
internal data class RetimeCandidateEvaluation(val pairKey: Any?, val result: Any?)
