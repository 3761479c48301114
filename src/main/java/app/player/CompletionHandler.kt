/*
 * Picks one of many single-argument callbacks using an integer kind fixed at construction, and
 * casts the captured value and the argument to the types that branch expects. Most branches
 * compute a result without side effects: filter predicates (set membership, identity, time gaps,
 * first-seen keys), list element replacement, and updaters that copy settings with one field
 * changed. Other branches change state instead: they complete a deferred, set semantics or focus
 * properties, update a view model's state flow and launch a save, or write a preference. Pairing a
 * kind with a captured value or argument of another type throws ClassCastException, so each
 * instance needs a matching kind and captured value.
 */
package app.player

import android.net.Uri
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.lifecycle.viewModelScope
import app.alignment.ActivityCandidate
import app.alignment.AlignmentRequest
import app.alignment.CandidateGroup
import aa.AppIconSettingsState
import app.data.youtube.ArtworkUrls
import app.livetv.EpgTarget
import app.livetv.LiveTvRepository
import app.livetv2.ChannelSort
import app.livetv2.EpgSource
import app.livetv2.LiveTvSettings
import app.livetv2.PlaylistSource
import app.livetv2.ZapMode
import app.profile.AvatarSource
import app.recording.StorageChoice
import app.search.Destination
import app.ondemand.SortCodec
import app.ondemand.SortOrder
import app.ui.ApiKeyValidator
import app.ui.ThemeSettingsViewModel
import com.dokar.quickjs.QuickJs
import com.elvarex.cloudstream3.Episode
import com.elvarex.cloudstream3.metaproviders.MyDramaListAPI
import com.sysalin.engine.SysalinEngine
import com.sysalin.tv.core.server.DebridFormatterSettings
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.PrivaViaRatings
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.ScraperInfo
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.math.abs

/** Runs one of several small callbacks, chosen by [kind], against the [captured] value. */
class CompletionHandler(val captured: Any?, val kind: Int) : (Any?) -> Any? {
	override fun invoke(p1: Any?): Any? {
		when (kind) {
			0 -> {
				val consumer = captured as UriConsumer
				val uri = p1 as Uri?
				if (uri != null) { uri.toString() }
				consumer.javaClass
				return Unit
			}
			1 -> {
				val deferred = captured as CompletableDeferred<Any?>
				// complete has no effect if the deferred is already completed, so repeated
				// invocations are harmless.
				deferred.complete(null)
				return Unit
			}
			// Kinds 2 and 3 ignore the argument and hand back the captured value unchanged.
			2 -> { return captured }
			3 -> { return captured }
			4 -> {
				// first: watched movie ids, second: watched series ids
				val sorted = captured as Pair<Set<String>, Set<String>>
				val r = p1 as MetaPreview
				val s1 = sorted.first
				val s2 = sorted.second
				// The resolved type picks the set to check, and either the plain id or the IMDb id
				// may match. A movie with id "x", imdbId "tt1" and first = {"tt1"} yields true,
				// while any type other than movie or series yields false.
				val matches = LiveStreamHelper.resolveContentType(r.apiType, r.type)
				val imdbId = r.imdbId
				return when (matches) { ContentType.MOVIE -> (r.id in s1) || (imdbId != null && imdbId in s1); ContentType.SERIES -> (r.id in s2) || (imdbId != null && imdbId in s2); else -> false }
			}
			5 -> {
				val preview = captured as MetaPreview
				val p = p1 as MetaPreview
				// This compares references, so an equal but distinct preview instance does not
				// match.
				return p === preview
			}
			6 -> {
				val ratings = captured as PrivaViaRatings
				return (p1 as PostPlayRecommendation).copy(privaViaRatings = ratings)
			}
			7 -> {
				val urls = captured as ArtworkUrls?
				return (p1 as PostPlayRecommendation).copy(primaryArtworkUrl = urls?.video, secondaryArtworkUrl = urls?.audio)
			}
			8 -> {
				val anchor = captured as ActivityCandidate
				val c = p1 as ActivityCandidate
				// Keeps only candidates at least three seconds from the anchor. For example,
				// anchor 1000 and candidate 4500 differ by 3500, which passes, while 3999 differs
				// by 2999 and fails.
				return abs(c.interceptMs - anchor.interceptMs) >= 3000L
			}
			9 -> {
				val grp = captured as CandidateGroup
				val r = p1 as AlignmentRequest
				// The request's group is compared by reference, not by equality.
				return r.group === grp
			}
			10 -> {
				val state = captured as bc.f0_2
				val scope = p1 as DrawScope
				a.a_2.n(scope, state.g)
				return Unit
			}
			11 -> {
				val scraper = captured as ScraperInfo
				val scope = p1 as SemanticsPropertyReceiver
				scope.role = Role.Switch
				// Exposes the scraper as a switch whose toggle state mirrors its enabled flag.
				scope.toggleableState = if (scraper.enabled) ToggleableState.On else ToggleableState.Off
				return Unit
			}
			12 -> {
				val streamJs: com.dokar.quickjs.QuickJs = captured as com.dokar.quickjs.QuickJs
				val cause: Throwable = p1 as Throwable
				return QuickJs.f(streamJs, cause)
			}
			13 -> {
				val m: MyDramaListAPI.ShowEpisode = captured as MyDramaListAPI.ShowEpisode
				val episode = p1 as Episode
				return MyDramaListAPI.a(m, episode)
			}
			14 -> { return SysalinEngine.onBytes(p1 as Long?, captured as ByteArray) }
			15 -> {
				val repo = captured as PluginRepository
				// Matches repositories by id alone, so two instances with other differing fields
				// still count as the same.
				val match = (p1 as PluginRepository).id == repo.id
				return match
			}
			16 -> {
				val seen = captured as LinkedHashSet<String>
				val idKey = (p1 as String).lowercase(Locale.ROOT)
				// add returns true only the first time a lowercased id is seen, so "ABC" passes
				// and a later "abc" is rejected. Locale.ROOT keeps the lowercasing independent of
				// the device language.
				return seen.add(idKey)
			}
			17 -> {
				val repo2 = captured as LiveTvRepository
				val target = p1 as EpgTarget
				val file = repo2.epgFile(target.fileId)
				var s = target.fileId
				s += ":"
				s += file.length().toString()
				s += ":"
				s += LiveTvRepository.fingerprint(file).toString()
				// Builds "fileId:length:fingerprint", so the key changes whenever the EPG file's
				// size or fingerprint changes.
				return s
			}
			18 -> {
				val src = captured as PlaylistSource
				val list = p1 as List<PlaylistSource>
				val list2 = ArrayList<PlaylistSource>(list.size)
				for (item in list) {
					// Order and size are kept: each entry with the same id is swapped for the
					// captured source, and with no match the result is an unchanged copy.
					list2.add(if (item.id == src.id) src else item)
				}
				return list2
			}
			19 -> {
				val src = captured as EpgSource
				val list = p1 as List<EpgSource>
				val list2 = ArrayList<EpgSource>(list.size)
				for (item in list) {
					list2.add(if (item.id == src.id) src else item)
				}
				return list2
			}
			20 -> {
				val src = captured as AvatarSource
				val id = p1 as String?
				if (id == null) return null
				val repo = src.repository
				return repo.getAvatarImageUrl(id, src.avatars.value as List<com.sysalin.tv.data.repository.Avatar>)
			}
			21 -> {
				val focusOwner = captured as b2.q_2
				focusOwner.i(6, true)
				return Unit
			}
			22 -> {
				val scope = p1 as FocusProperties
				// Only the search item destination is made unfocusable, and every other captured
				// value leaves canFocus true.
				scope.canFocus = captured != Destination.searchItem
				return Unit
			}
			23 -> {
				val holder = captured as ed.e_2
				val builder = p1 as gd.a_2
				val descriptor = fd.a_2.serializer(String.Companion).descriptor
				gd.a_2.b(builder, "type", descriptor, 12)
				// With a simple name of Foo this yields "kotlinx.serialization.Polymorphic<Foo>".
				val name = "kotlinx.serialization.Polymorphic<" + holder.a.simpleName + ">"
				gd.a_2.b(builder, "value", t6.g_2.m(name, gd.l.n, arrayOf<gd.h_2>()), 12)
				builder.b = holder.b
				return Unit
			}
			24 -> {
				val validator = captured as ApiKeyValidator
				val settings = p1 as DebridFormatterSettings
				val state = validator.stateFlow
				// The compare-and-set loop retries on a concurrent update, so another writer's
				// change is not silently overwritten.
				while (true) {
					val it = state.value
					val desc = settings.descriptionTemplate
					val updated = it.copy(streamPreferences = settings.streamPreferences, streamNameTemplate = settings.nameTemplate, streamDescriptionTemplate = desc)
					if (state.compareAndSet(it, updated)) break
				}
				// Saving runs in the view model scope after the in-memory state is already
				// updated, so the UI sees the change before it is persisted.
				validator.viewModelScope.launch {
					validator.saveFormatterSettings(settings)
				}
				return Unit
			}
			25 -> {
				val choice = captured as StorageChoice
				val settings = p1 as LiveTvSettings
				val s = settings.copy(recordingStorage = choice.id)
				return s
			}
			26 -> {
				val order = captured as SortOrder
				val settings = p1 as LiveTvSettings
				// The sort order is stored in its encoded string form, not as the enum.
				val s = SortCodec.encodeSort(order)
				val s2 = settings.copy(vodDefaultSort = s)
				return s2
			}
			27 -> {
				val sort = captured as ChannelSort
				val settings = p1 as LiveTvSettings
				val s = settings.copy(channelSort = sort)
				return s
			}
			28 -> {
				val mode = captured as ZapMode
				val settings = p1 as LiveTvSettings
				val s = settings.copy(zapMode = mode)
				return s
			}
			else -> {
				val viewModel = captured as ThemeSettingsViewModel
				val bool = p1 as Boolean
				val iconMgr = viewModel.appIconManager
				val isPending = iconMgr.iconState
				val currentIn = isPending.value
				val pendingLabel = currentIn as AppIconSettingsState
				// Nothing happens while an icon change is pending or when the flag already holds
				// the requested value.
				if (pendingLabel.pending == null && pendingLabel.iptvBranding != bool) {
					// The preference is written before the allowance check, regardless of its
					// outcome.
					iconMgr.prefs.edit().putBoolean("iptv_branding", bool).apply()
					// When branding is not allowed, the stored iptvBranding state stays unchanged
					// and only changeFailed is set.
					isPending.value = if (iconMgr.isBrandingAllowed(pendingLabel.selected, bool)) {
						currentIn.copy(changeFailed = false, iptvBranding = bool)
					} else {
						currentIn.copy(changeFailed = true)
					}
				}
				return Unit
			}
		}
	}
}
