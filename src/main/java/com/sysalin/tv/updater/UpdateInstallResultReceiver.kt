/*
 * Handles PackageInstaller callbacks that carry three app-specific extras: a background flag, a
 * dex metadata flag, and the APK path to retry from. When the session needs user action, it is
 * abandoned in the background or its confirmation activity is started in the foreground. Success
 * does nothing. Any other status retries the install. If dex metadata was used, the retry calls
 * UpdateInstaller.install again with its last argument false. Otherwise, and only in the
 * foreground, the retry opens the system installer UI.
 */
package com.sysalin.tv.updater

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Build
import android.util.Log
import androidx.core.content.FileProvider
import java.io.File
import yb.UpdateInstaller

/**
 * Receives the result of a PackageInstaller session. Sessions that need user
 * confirmation are shown to the user in the foreground and abandoned in the
 * background; failed installs are retried from the downloaded APK.
 */
class UpdateInstallResultReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A missing status extra counts as STATUS_FAILURE, so it takes the retry branch.
        val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
        val sessionId = intent.getIntExtra(PackageInstaller.EXTRA_SESSION_ID, -1)
        val background = intent.getBooleanExtra("com.sysalin.tv.updater.BACKGROUND", false)
        val dexMetadata = intent.getBooleanExtra("com.sysalin.tv.updater.WITH_DEX_METADATA", false)
        // This is null when no path was attached, which skips the retry entirely.
        val retryApk = intent.getStringExtra("com.sysalin.tv.updater.APK_PATH")?.let(::File)
        val message = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE)

        Log.i(
            "UpdateInstall",
            "Session $sessionId status=$status background=$background dm=$dexMetadata message=$message",
        )

        when (status) {
            PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                if (background) {
                    // Nobody is there to confirm a background install.
                    runCatching { context.packageManager.packageInstaller.abandonSession(sessionId) }
                    return
                }
                // From API 33 the typed getParcelableExtra overload is used. Older releases fall
                // back to the deprecated untyped call.
                val confirmIntent = if (Build.VERSION.SDK_INT >= 33) {
                    intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
                }
                confirmIntent?.let {
                    // NEW_TASK is needed because the activity is started from a receiver context,
                    // not an activity.
                    context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }

            // A successful install needs no further handling here.
            PackageInstaller.STATUS_SUCCESS -> Unit

            else -> {
                // Retry without dex metadata, or hand the APK to the system installer UI.
                if (retryApk?.exists() == true) {
                    runCatching {
                        // A background failure without dex metadata gets no retry, because the
                        // installer UI would need a user.
                        if (dexMetadata) {
                            UpdateInstaller.install(context, retryApk, background, false)
                        } else if (!background) {
                            // A FileProvider content URI, together with the read grant below, lets
                            // the system installer read the APK from app storage.
                            val uri = FileProvider.getUriForFile(
                                context,
                                "com.sysalin.livetv.fileprovider",
                                retryApk,
                            )
                            context.startActivity(
                                Intent(Intent.ACTION_VIEW)
                                    .setDataAndType(uri, "application/vnd.android.package-archive")
                                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                            )
                        }
                    }.onFailure { Log.w("UpdateInstall", "Update install retry failed", it) }
                }
            }
        }
    }
}
