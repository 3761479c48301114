package app.util

/** What a debrid service can do for the app. */
enum class DebridCapability {
    /** Resolves addon streams that carry a clientResolve block into playable links. */
    ClientResolve,

    /** Lists the account's own files as a library. */
    CloudLibrary,

    /** Takes a torrent (magnet or info hash) from any addon and returns a playable link. */
    LocalTorrentResolve,

    /** Tells whether a torrent is already cached, before a resolve is tried. */
    LocalTorrentCacheCheck,
}
