// Stand-in for the extension API library's LoadResponse (not served from Maven Central): a loaded title with
// its name and url; LoadResponseThunk's companion lambda bodies b and c read them; companion a records a sync
// service's id for the title (ScreenActionHandler kind 2) in its sync data.
package com.elvarex.cloudstream3

interface LoadResponse {
    val name: String
    val url: String
    val syncData: MutableMap<String, String>

    companion object {
        fun b(response: LoadResponse): Any? = response.name
        fun c(response: LoadResponse): Any? = response.url
        fun a(response: LoadResponse, service: IxrivoSyncServices, id: String): Any? = response.syncData.put(service.name, id)
    }
}
