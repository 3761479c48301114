package app.privavia

/** The scope TaskLambda kind 24 runs in: the PrivaVia sync repository whose snapshot it edits. */
class ImageLoaderScope(val syncRepository: PrivaViaSyncRepository)
