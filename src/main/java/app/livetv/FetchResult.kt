package app.livetv

/** The outcome of importing one playlist again ([app.ondemand.CatalogRepository.fetch]): [error] is null when it succeeded. */
class FetchResult(val playlistId: String, val error: String?)
