package yb

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Build
import com.sysalin.tv.updater.UpdateInstallResultReceiver
import java.io.File

/**
 * Installs a downloaded update through a PackageInstaller session. The session result goes to
 * UpdateInstallResultReceiver with the APK path and the flags it needs to retry.
 */
object UpdateInstaller {

    /**
     * Whether an update can be installed without asking: from API 31, when this app is its own
     * installer of record.
     */
    fun canInstallWithoutPrompt(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < 31) return false
        return runCatching {
            context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName == context.packageName
        }.getOrDefault(false)
    }

    /**
     * Writes [apk] (and its dex metadata file, <name>.dm beside it, when [withDexMetadata] and it
     * exists) into a new session and commits it. In the [background] no user action is asked for.
     * Returns the session id.
     */
    fun install(context: Context, apk: File, background: Boolean, withDexMetadata: Boolean): Int {
        val installer = context.packageManager.packageInstaller
        val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL).apply {
            setAppPackageName(context.packageName)
            if (Build.VERSION.SDK_INT >= 31 && background) {
                setRequireUserAction(PackageInstaller.SessionParams.USER_ACTION_NOT_REQUIRED)
            }
        }
        val dexMetadata = File(apk.parentFile, apk.nameWithoutExtension + ".dm").takeIf { withDexMetadata && it.exists() }
        val sessionId = installer.createSession(params)
        installer.openSession(sessionId).use { session ->
            try {
                write(session, "base.apk", apk)
                dexMetadata?.let { write(session, "base.dm", it) }
            } catch (e: Throwable) {
                runCatching { session.abandon() }
                throw e
            }
            val result = Intent(context, UpdateInstallResultReceiver::class.java)
                .putExtra("com.sysalin.tv.updater.BACKGROUND", background)
                .putExtra("com.sysalin.tv.updater.WITH_DEX_METADATA", dexMetadata != null)
                .putExtra("com.sysalin.tv.updater.APK_PATH", apk.absolutePath)
            val pending = PendingIntent.getBroadcast(
                context,
                sessionId,
                result,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
            )
            session.commit(pending.intentSender)
        }
        return sessionId
    }

    private fun write(session: PackageInstaller.Session, name: String, file: File) {
        file.inputStream().use { input ->
            session.openWrite(name, 0, file.length()).use { output ->
                input.copyTo(output)
                session.fsync(output)
            }
        }
    }
}
