package app.alignment

// CueTimeAdjuster's name for the cue track positions TrackSectionRenderer collects.
typealias TrackPosition = CueTrackPosition
