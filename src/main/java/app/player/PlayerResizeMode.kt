package app.player

/**
 * How the live TV picture fills the screen. The order is the player view's own resize modes
 * (fit, fixed width, fixed height, fill, zoom), so a mode's ordinal is the view's resizeMode.
 */
enum class PlayerResizeMode { FIT, FIXED_WIDTH, FIXED_HEIGHT, FILL, ZOOM }

/** The player view's aspect mode (PlayerViewUpdateLambda, PlaybackOverlay.applyAspectMode): its resize mode. */
typealias AspectMode = PlayerResizeMode
