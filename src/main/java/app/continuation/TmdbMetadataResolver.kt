package app.continuation

/** Resolves a title's metadata through its details [provider] (PlayerTaskLambda kind 9 asks the provider). */
class TmdbMetadataResolver(val provider: Any)
