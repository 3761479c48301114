package app.player

/** The receiver of a picked file's address (CompletionHandler kind 0); no file calls a member of it. */
interface UriConsumer
