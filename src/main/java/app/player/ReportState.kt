package app.player

/**
 * The state of an issue report, passed to the player's error prompt (PlayerErrorUi.PlayerErrorScreen) and
 * the report's status (PlayerErrorUi.showReportIssueStatus); no file reads a member of it.
 */
class ReportState
