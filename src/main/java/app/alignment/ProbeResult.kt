package app.alignment

/**
 * What one probe of the subtitle alignment reports back to its collector: a candidate subtitle
 * loaded from its URL ([CandidateLoaded]) or one pair's finished evaluation ([PairEvaluated]).
 */
internal sealed class ProbeResult
