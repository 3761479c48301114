package app.livetv

import app.ondemand.VodItem

/** The outcome of importing one playlist again ([app.ondemand.CatalogRepository.fetch]): [error] is null when it succeeded. */
class FetchResult(val playlistId: String, val error: String?) {
    /** The meta request TaskLambda kind 2 reads: type ([providerId]), id ([profileId]) and the item whose addon is asked first. */
    var providerId: String = ""
    var profileId: String = ""
    lateinit var item: VodItem
}
