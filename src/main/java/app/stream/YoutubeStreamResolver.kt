package app.stream

/** Resolves YouTube trailer streams for the player (youTubeStreamResolver); no member is called yet. */
class YoutubeStreamResolver
