/*
 * Data for one reminder: channel key and name, title, start time.
 */
package app.livetv2

data class Reminder(val channelKey: String, val channelName: String, val title: String, val startMs: Long)
