package app.sidebar

import app.livetv2.LiveTvSettings
import app.recording.LiveTvRecScheduler
import app.recording.LiveTvRecorder

/*
 * The names the root UI reads on the live TV stores.
 */

/** The recorder's recordings. */
val LiveTvRecorder.recordings get() = recordingsFlow

/** The one-off recording schedules. */
val LiveTvRecScheduler.scheduledRecordings get() = schedules

/** The series rules that schedule recordings again and again. */
val LiveTvRecScheduler.recurringRules get() = series

/** Whether live TV is a sidebar destination. */
val LiveTvSettings.liveTvEnabled: Boolean get() = showInSidebar

/** Whether on-demand (VOD) is a sidebar destination. */
val LiveTvSettings.onDemandEnabled: Boolean get() = onDemandInSidebar
