/*
 * Puts the app in the foreground with an ongoing low-importance notification: each start command
 * recreates the channel where needed, builds the notification and calls startForeground. The
 * companion's start hands off to startRecordingService.
 */
package com.sysalin.tv.livetv.record

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import app.recording.startRecordingService

/**
 * Keeps the app running in the foreground while live TV recordings are being written; the
 * recorder starts it before a recording and stops it when none is left.
 */
class LiveTvRecordingService : Service() {

    /**
     * Binding is refused; the service is only ever started.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val manager = getSystemService(NotificationManager::class.java)
        // Notification channels exist only from API 26, where a builder without one posts nothing;
        // creating an existing channel again changes nothing.
        if (Build.VERSION.SDK_INT >= 26) {
            manager?.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Recordings", NotificationManager.IMPORTANCE_LOW))
        }
        val notification = (if (Build.VERSION.SDK_INT >= 26) Notification.Builder(this, CHANNEL_ID) else Notification.Builder(this))
            .setContentTitle("Recording live TV")
            .setSmallIcon(android.R.drawable.presence_video_online)
            .setOngoing(true)
            .build()
        // Any exception from startForeground is caught and ignored.
        runCatching { startForeground(NOTIFICATION_ID, notification) }
        // If the system kills the service, it is not recreated until another start command
        // arrives.
        return START_NOT_STICKY
    }

    companion object {
        private const val CHANNEL_ID = "livetv_recording"
        private const val NOTIFICATION_ID = 4101

        fun start(context: Context) = startRecordingService(context)
    }
}
