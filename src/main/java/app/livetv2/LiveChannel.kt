/*
 * One playable live channel from a source: display data, group, number, stream URL, request
 * headers and optional catchup data.
 */
package app.livetv2

data class LiveChannel(
    val key: String,
    val sourceId: String,
    val sourceName: String,
    val name: String,
    val tvgName: String?,
    val tvgId: String?,
    val logo: String?,
    val groupId: String,
    val group: String,
    val number: Int,
    val url: String,
    val headers: Map<String, String>,
    val catchup: CatchupInfo?,
    val timeshift: DrmInfo?,
)
