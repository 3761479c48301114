/*
 * Returns a value or performs a side effect from the stored Context, chosen by kind: DataStore
 * files, a speech-recognition intent, browser and crash-report launches, and two caches. Kinds 3
 * to 6 start activities. Kinds 4 to 6 discard the runCatching result and return Unit. Both caches
 * are built from applicationContext rather than the given context.
 */
package app.livetv

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.speech.RecognizerIntent
import app.crash.CrashReporter
import app.ui4.getDataStoreFile
import c9.h_2
import com.sysalin.tv.livetv.crash.CrashReportActivity
import app.dispatch.j_2
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toOkioPath
import s6.c_2
import s6.f_2
import kotlin.coroutines.EmptyCoroutineContext

// Initializer bodies over a Context; `kind` (0..8) picks the body below. Failures while
// opening the crash report, support or Ixrivo pages are ignored.
internal class LazyProvider(private val context: Context, private val kind: Int) :
    Function0<Any> {
  override fun invoke(): Any = when (kind) {
    0 -> context.getDataStoreFile("live_tv")
    1 -> context.getDataStoreFile("live_tv_device")
    // Only builds the intent, for one final free-form result with no partial results; the caller
    // must launch it.
    2 -> Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
      .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
      .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, false)
      .putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1)
      .putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.packageName)
    // Unlike kinds 4 to 6, this launch has no runCatching, so an ActivityNotFoundException reaches
    // the caller.
    3 -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_URL)))
    4 -> {
      runCatching {
        val intent = Intent(context, CrashReportActivity::class.java)
          .putExtra("report", CrashReporter.savedReport(context) ?: "No crash or freeze has been saved yet.")
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a non-Activity
        // context; without it the launch throws.
        if (context !is Activity) {
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
      }
      Unit
    }
    5 -> {
      runCatching {
        // A blank SUPPORT_URL throws here, and runCatching swallows it, so nothing opens.
        val url = SUPPORT_URL.takeIf { it.isNotBlank() }
          ?: throw IllegalStateException("SUPPORT_URL is missing. Set it in local.properties or local.dev.properties.")
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
      }
      Unit
    }
    6 -> {
      runCatching {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(IXRIVO_CONNECT_URL)))
      }
      Unit
    }
    7 -> {
      // Memory cache sized at 5% of the app's memory class (256 MB if it can't be read).
      val shared = context.applicationContext
      val weakCache = h_2(7, 0.toByte())
      // Any exception, including checkNotNull failing on a null ActivityManager, falls back to
      // 256.
      val heapMegabytes = try {
          val am = checkNotNull(shared.getSystemService(ActivityManager::class.java))
          // FLAG_LARGE_HEAP set in the manifest selects largeMemoryClass instead of memoryClass.
          val large = (shared.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0
          if (large) am.largeMemoryClass else am.memoryClass
      } catch (e: Exception) { 256 }
      // With 256 MB: 256 * 1048576 = 268435456 bytes, times 0.05 = 13421772.8, truncated to
      // 13421772 bytes.
      c_2(f_2((0.05 * (heapMegabytes * 1048576L)).toLong(), weakCache), weakCache)
    }
    else -> {
      // Disk cache of up to 50 MiB in cacheDir/badge_cache.
      val directory: Path? = context.applicationContext.cacheDir.resolve("badge_cache").toOkioPath()
      checkNotNull(directory) { "directory == null" }
      j_2(52428800L, directory, FileSystem.SYSTEM, EmptyCoroutineContext)
    }
  }
  companion object {
    private const val PRIVACY_POLICY_URL = "https://app.example/privacy-policy"
    private const val SUPPORT_URL = "https://app.example/support"
    private const val IXRIVO_CONNECT_URL = "https://ixrivo.com"
  }
}
