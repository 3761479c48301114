package app.playback2

/** Where the player sends playback issue reports (playbackIssueReportRepository); no member is called yet. */
class PlaybackIssueReportRepository
