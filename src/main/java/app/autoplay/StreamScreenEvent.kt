package app.autoplay

/**
 * An event the stream screen sends its view model ([AutoNextController.handle]): refresh, retry,
 * resume, back, the autoplay pick consumed, an addon filter chosen. The first commit's events
 * extend it under the merged helper name app.privavia.AppHelpers.
 */
abstract class StreamScreenEvent {
    constructor()

    /** The form the compiled events call (`super(0)`). */
    @Suppress("UNUSED_PARAMETER")
    constructor(variant: Int)
}
