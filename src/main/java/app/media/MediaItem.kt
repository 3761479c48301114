package app.media

import kotlinx.serialization.Serializable

/** A media item whose serializer app.init.ServiceInitializer hands out for any variant it does not list. */
@Serializable
class MediaItem
