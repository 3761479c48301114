/*
 * Runs one small conversion chosen by kind: id and key extractors, fresh Mutex factories, a
 * release parser, a hex formatter, an activity query, and day and lowercase keys. Each branch
 * casts p1 to the type it expects, so a wrong argument throws ClassCastException. Kinds 3, 4, 22
 * to 25 and 28 just return Unit.
 */
package app.recording

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import com.sysalin.tv.data.remote.dto.GitHubReleaseDto
import io.ktor.http.auth.HttpAuthHeaderLambdas.a
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.debug.internal.DebugProbesLambdas as DebugProbesImpl
import kotlinx.coroutines.sync.Mutex
import app.livetv2.ChannelGroup
import app.ui3.EpgRow
import app.ui3.FlagResetHandle
import app.ui3.PlayerSettingsFlow
import update.ReleaseCandidate
import update.ReleaseChannelFilter
import update.VersionParser

/** Small key, mapping and callback lambdas; [kind] picks which one runs. */
class MappingFunction(private val kind: Int) : Function1<Any?, Any?> {

    /**
     * Always creates kind 11.
     */
    constructor(owner: t3.e_2) : this(11)

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> (p1 as Recording).id
            1 -> (p1 as ScheduledRecording).id
            2 -> (p1 as LibraryViewModel).state
            3 -> Unit
            4 -> Unit
            // Each call makes a new unlocked Mutex, so a lock is shared only if the caller keeps
            // the returned one.
            5 -> Mutex()
            6 -> Mutex()
            7 -> {
                p1 as l5.r0_2
                p1.b = true
                Unit
            }
            8 -> {
                p1 as l5.d1_2
                p1.b = true
                Unit
            }
            9 -> {
                p1 as GitHubReleaseDto
                // name is tried only when tagName does not parse; if neither parses, the result is
                // null.
                val parsed = VersionParser.parse(p1.tagName)
                    ?: VersionParser.parse(p1.name)
                if (parsed != null) {
                    // A release counts as a prerelease if its flag is set, its parsed version has
                    // a prerelease part, or its name matches PRERELEASE_PATTERN.
                    val isPre = p1.prerelease
                        || parsed.prerelease.isNotEmpty()
                        || ReleaseChannelFilter.PRERELEASE_PATTERN.containsMatchIn(p1.name ?: "")
                    ReleaseCandidate(p1, parsed, isPre)
                } else {
                    null
                }
            }
            10 -> DebugProbesImpl.b(p1)
            11 -> throw u8.p_2.k(p1)
            12 -> {
                // Formatter treats a Byte as unsigned, so 10 gives "0a" and -1 gives "ff".
                val p1b = p1 as Byte
                "%02x".format(p1b)
            }
            13 -> a(p1 as MatchResult)
            14 -> {
                p1 as Context
                // Keeps this app's own text-processing activities; other apps' activities are kept
                // only if exported and, when they require a permission, only if this app holds it.
                val intent = Intent()
                    .setAction(Intent.ACTION_PROCESS_TEXT)
                    .setType("text/plain")
                val value = p1.packageManager.queryIntentActivities(intent, 0)
                val size = value.size
                val result = ArrayList<ResolveInfo>(size)
                for (i in value.indices) {
                    val info = value[i]
                    val activity = info.activityInfo
                    val packageName = activity.packageName
                    val contextPackage = p1.packageName
                    val sameApp = contextPackage == packageName
                    if (!sameApp) {
                        if (activity.exported == false) continue
                        val perm = activity.permission
                        if (perm != null && p1.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) continue
                    }
                    result.add(info)
                }
                result
            }
            15 -> v.c0_2.a(p1 as w1.q_2, null, null, 3)
            16 -> {
                p1 as EpgRow
                val lowercase = p1.entry.displayName().lowercase(Locale.ROOT)
                lowercase
            }
            17 -> {
                p1 as EpgRow
                p1.source.name
            }
            18 -> {
                p1 as Long
                // Uses the default time zone. Day of year is at most 366, so day 36 of a year
                // yields the year times 1000 plus 36, and later days in the same year give larger
                // values.
                val calendar = Calendar.getInstance()
                calendar.setTimeInMillis(p1)
                val x = calendar.get(Calendar.YEAR)
                val y = calendar.get(Calendar.DAY_OF_YEAR)
                x * 1000 + y
            }
            19 -> {
                p1 as d2.v0_2
                p1.h(1)
                Unit
            }
            20 -> (p1 as ChannelGroup).id
            21 -> {
                p1 as g1.c0_2
                FlagResetHandle(1)
            }
            22 -> Unit
            23 -> Unit
            24 -> Unit
            25 -> Unit
            26 -> p1 as Int
            27 -> PlayerSettingsFlow.toFlow((p1 as MatchResult).value)
            28 -> Unit
            else -> {
                // Any other kind, such as a negative one or one above 28, lowercases a
                // ChannelGroup title with Locale.ROOT.
                p1 as ChannelGroup
                p1.title.lowercase(Locale.ROOT)
            }
        }
    }
}
