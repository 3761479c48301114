package app.navigation

/**
 * The player route of a file from a debrid account's cloud (NavigationActions kind 2): the file
 * plays as an episode of its item, under the provider's name ([providerName] as the content name)
 * and logo ([providerLogo] as the addon logo); [filename], [fileSize] and [fileHash] are the
 * player's filename, videoSize and videoHash, by which subtitles are matched.
 */
fun buildPlayerRoute(
    streamUrl: String,
    title: String,
    streamName: String? = null,
    contentType: String? = null,
    providerName: String? = null,
    videoId: String? = null,
    season: Int? = null,
    episode: Int? = null,
    episodeTitle: String? = null,
    filename: String? = null,
    fileSize: Long? = null,
    providerLogo: String? = null,
    addonName: String? = null,
    fileHash: String? = null,
): String = PlayerRoute.create(
    streamUrl = streamUrl,
    title = title,
    streamName = streamName,
    contentType = contentType,
    contentName = providerName,
    videoId = videoId,
    season = season,
    episode = episode,
    episodeTitle = episodeTitle,
    filename = filename,
    videoHash = fileHash,
    videoSize = fileSize,
    addonName = addonName,
    addonLogo = providerLogo,
)
