// Stand-in for the UI toolkit (the draw context's restore after a transform, withTransform's finally, under the
// renamed name app.playback.NowPlayingBadge), written for this project: the build's canvas.CanvasState.
package app.playback

typealias NowPlayingBadge = canvas.CanvasState
