package app.playback

/** The frame rate a probe of the stream's file found. */
class FrameRateInfo(val fps: Float)
