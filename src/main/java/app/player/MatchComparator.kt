/*
 * Packs many small one-parameter lambdas into one class: kind picks the body, argument is the
 * captured value, and the parameter is cast to the type that body expects. The bodies tag or clear
 * subtitle views, set accessibility labels, filter subtitle candidates, compare or remove items by
 * id, copy LiveTvSettings with one field changed, add fields to JSON request bodies or join
 * strings. A parameter of the wrong type throws ClassCastException.
 */
package app.player

import androidx.media3.ui.SubtitleView
import com.elvarex.cloudstream3.utils.M3u8Helper2
import com.sysalin.engine.SysalinEngine
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.PluginRepository
import kotlinx.serialization.json.put
import app.alignment.AutoSyncSubtitleCandidate
import app.alignment.SubtitleLanguageMatcher
import app.livetv2.CustomGroup
import app.livetv2.EpgSource
import app.livetv2.PlaylistSource
import app.livetv2.LiveTvSettings
import app.semantics.SemanticsSetters
import kotlin.text.MatchResult
import kotlinx.serialization.json.JsonObjectBuilder
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class MatchComparator(
    val argument: String?,
    val kind: Int,
) : (Any?) -> Any? {
    /**
     * Returns Unit for the view and semantics bodies, Boolean for the predicates and a list or
     * settings copy for the transforms; kinds outside 0 to 28 fall through to string
     * concatenation.
     */
    override fun invoke(value: Any?): Any? =
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val subtitleView = value as SubtitleView
                // Kinds 0 and 1 both stamp the view with argument as its generation tag; only kind
                // 0 also empties the cues on screen.
                subtitleView.setTag(R.id.player_view_sidecar_generation_tag, argument)
                subtitleView.setCues(emptyList())
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val subtitleView = value as SubtitleView
                subtitleView.setTag(R.id.player_view_sidecar_generation_tag, argument)
            }
            2 -> {
                val scope = value as SemanticsPropertyReceiver
                SemanticsSetters.setLabel(scope, argument)
                Unit
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val candidate = value as AutoSyncSubtitleCandidate;
                // Keeps a candidate only if its URL is non-blank and differs from argument; for
                // example, argument "a.srt" rejects URL "a.srt" and also URL " ". Kind 5 has the
                // same body.
                !(candidate.url.isBlank() || candidate.url == argument)
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val candidate = value as AutoSyncSubtitleCandidate
                val langRaw = candidate.language
                val expectedDb = argument
                // A null or blank expected language accepts every candidate; otherwise
                // SubtitleLanguageMatcher decides. Kind 6 has the same body.
                if (expectedDb.isNullOrBlank()) true
                else SubtitleLanguageMatcher.matches(langRaw, expectedDb)
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val candidate = value as AutoSyncSubtitleCandidate;
                !(candidate.url.isBlank() || candidate.url == argument)
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val candidate = value as AutoSyncSubtitleCandidate
                val langRaw = candidate.language
                val expectedDb = argument
                if (expectedDb.isNullOrBlank()) true
                else SubtitleLanguageMatcher.matches(langRaw, expectedDb)
            }
            7 -> M3u8Helper2.a(argument, value as MatchResult)
            8 -> SysalinEngine.m(value as Long?, argument)
            9 -> SysalinEngine.k(value as Long?, argument)
            10 -> SysalinEngine.f(value as Long?, argument)
            // Kinds 11 and 12 are id-equality predicates, so a null argument never matches a
            // non-null id.
            11 -> (value as Collection).id == argument
            12 -> {
                @Suppress("UNCHECKED_CAST")
                val repository = value as PluginRepository
                repository.id == argument
            }
            13 -> {
                val scope = value as SemanticsPropertyReceiver
                SemanticsSetters.setLabel(scope, argument)
                // Kind 13 is kind 2 plus a role set through SemanticsSetters.setRole.
                SemanticsSetters.setRole(scope, 5)
                Unit
            }
            // Kinds 14 to 16 return a new list without any entry whose id equals argument; when
            // nothing matches, the result holds the same entries.
            14 -> (value as List<CustomGroup>).filterNot { it.id == argument }
            15 -> (value as List<EpgSource>).filterNot { it.id == argument }
            16 -> (value as List<PlaylistSource>).filterNot { it.id == argument }
            // Kinds 17 to 22 return a copy with one field set from argument, which must be
            // non-null or the cast throws. Kinds 17 and 18 also set a flag: "COMPACT" gives
            // isCompact true and any other value gives false.
            17 -> (value as LiveTvSettings).copy(isCompact = argument == "COMPACT", channelNumberFormat = argument as String)
            18 -> (value as LiveTvSettings).copy(isLiveTvTarget = argument == "LIVE_TV", backupRestoreTarget = argument as String)
            // The default and focused-offset playlist IDs are stored trimmed, while the other IDs
            // are stored as given.
            19 -> (value as LiveTvSettings).copy(defaultPlaylistId = (argument as String).trim())
            20 -> (value as LiveTvSettings).copy(catchUpPlaylistId = argument as String)
            21 -> (value as LiveTvSettings).copy(epgDefaultOffsetPlaylistId = argument as String)
            22 -> (value as LiveTvSettings).copy(epgFocusedOffsetPlaylistId = (argument as String).trim())
            23 -> io.sentry.config.a_2.Q(value as String, argument)
            // supabase-kt's private verifyEmailOtp/verifyPhoneOtp body blocks (AuthImpl.i/k/g), in their one call.
            24 -> (value as JsonObjectBuilder).put("email", argument)
            // Like kinds 24 and 26, this adds one string field to the request body, and a null
            // argument is written as JSON null.
            25 -> (value as JsonObjectBuilder).put("token_hash", argument)
            26 -> (value as JsonObjectBuilder).put("phone", argument)
            // Its private base-URL resolvers and captcha-token block (AuthenticatedSupabaseApiKt.a, JsonUtilsKt.a, SupabaseApiKt.a).
            27 -> argument + (value as String)
            // A null argument writes captcha_token as JSON null.
            28 -> (value as JsonObjectBuilder).put("captcha_token", argument)
            else -> argument + (value as String)
        }
}
