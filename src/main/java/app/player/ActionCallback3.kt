/*
 * One Function1 class serves as many different callbacks: the constructor fixes a case number and
 * two captured objects, and invoke sends its single argument to the branch for that case. The
 * branches cover player view and lifecycle wiring, subtitle focus and style events, reading a
 * timecode scale from an EBML element, outline drawing in draw scopes, list copies for live-TV
 * sources and groups, search and profile bookkeeping, and collecting the channels subscribed to a
 * key. Each branch casts firstArg and secondArg to its own expected types, so the case number and
 * the pair passed in must match. Cases 0 to 28 each have one branch, and any other number reaches
 * the registry branch.
 */
package app.player

import android.app.Activity
import android.util.Log

import androidx.compose.runtime.MutableState
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.media3.ui.PlayerView

import collection.HashedSet
import app.ui.compose.ColorProviderAdapter
import com.dokar.quickjs.QuickJs
import com.elvarex.cloudstream3.Episode
import com.elvarex.cloudstream3.MovieSearchResponse
import com.elvarex.cloudstream3.TvSeriesSearchResponse
import com.elvarex.cloudstream3.metaproviders.TmdbProvider
import com.sysalin.tv.core.plugin.PluginRuntime
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionRunner
import com.sysalin.tv.data.local.SubtitleStyleSettings as PlayerSettings
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.UserProfile
import com.uwetrottmann.tmdb2.entities.BaseMovie
import com.uwetrottmann.tmdb2.entities.BaseTvShow
import com.uwetrottmann.tmdb2.entities.TvEpisode
import app.alignment.AtomNode
import app.alignment.MatroskaReader as RangeReader
import app.search.DiscoverOption
import discover.DiscoverSection
import app.search.SearchViewModel
import focus.BooleanUpdateEvent
import focus.FocusRequester2
import app.livetv.EpgTarget
import app.livetv.M3uPlaylist
import keyboard.CancelAction
import keyboard.CancelHandle
import app.profile.AvatarSource
import runtime.ChannelEvent
import runtime.ChannelRegistry
import app.livetv2.CustomGroup
import app.livetv2.EpgSource
import app.livetv2.PlaylistSource

import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch
import androidx.compose.ui.graphics.drawscope.DrawScope

class ActionCallback3 : Function1<Any?, Any?> {
  /**
   * Selects the branch that invoke runs. Values 0 to 28 each have their own branch, and every
   * other value, negatives included, runs the channel-registry branch.
   */
  private val caseIndex : Int
  /**
   * The two captured objects have types that depend entirely on caseIndex. An object of the wrong
   * type makes that branch's `as` cast throw ClassCastException.
   */
  private val firstArg : Any?
  private val secondArg : Any?

  private constructor(caseIndex : Int, firstArg : Any?, secondArg : Any?) {
    this.caseIndex = caseIndex
    this.firstArg = firstArg
    this.secondArg = secondArg
  }

  /**
   * The Boolean is accepted but not stored, so this overload stores the same three values as the
   * private constructor, in the same argument order.
   */
  constructor(caseIndex : Int, first : Any?, second : Any?, marker : Boolean) : this(caseIndex, first, second) {}

  /**
   * Takes the captured pair in reverse, so the first parameter becomes secondArg. For example,
   * ActionCallback3(outline, adapter, 23) stores outline as secondArg and adapter as firstArg,
   * which is what case 23 reads.
   */
  constructor(second : Any?, first : Any?, caseIndex : Int) : this(caseIndex, first, second) {}

  /**
   * Tests caseIndex against 0, 1, 2 and so on in turn. The code for each case sits after the
   * closing brace of its test, so case 0 is at the very end and the default registry branch is
   * innermost. Cases 1 to 5 return a disposal object, cases 18 to 20 return a new list, cases 12
   * to 17 and 22 return whatever their delegate returns, and the rest return Unit.
   */
  override fun invoke(value : Any?) : Any? {
    if (caseIndex != 0) {
      if (caseIndex != 1) {
        if (caseIndex != 2) {
          if (caseIndex != 3) {
            if (caseIndex != 4) {
              if (caseIndex != 5) {
                if (caseIndex != 6) {
                  if (caseIndex != 7) {
                    if (caseIndex != 8) {
                      if (caseIndex != 9) {
                        if (caseIndex != 10) {
                          if (caseIndex != 11) {
                            if (caseIndex != 12) {
                              if (caseIndex != 13) {
                                if (caseIndex != 14) {
                                  if (caseIndex != 15) {
                                    if (caseIndex != 16) {
                                      if (caseIndex != 17) {
                                        if (caseIndex != 18) {
                                          if (caseIndex != 19) {
                                            if (caseIndex != 20) {
                                              if (caseIndex != 21) {
                                                if (caseIndex != 22) {
                                                  if (caseIndex != 23) {
                                                    if (caseIndex != 24) {
                                                      if (caseIndex != 25) {
                                                        if (caseIndex != 26) {
                                                          if (caseIndex != 27) {
                                                            if (caseIndex != 28) {
                                                              // Default branch. value is looked up as a key,
                                                              // secondArg is the set of keys of interest and
                                                              // firstArg is the registry. Keys outside that set
                                                              // are ignored. For a key in the set, the
                                                              // subscription entry is either one SendChannel or a
                                                              // HashedSet of them, and each of those channels is
                                                              // added to affectedChannels.
                                                              val subscribers : Set<*> = this.secondArg as Set<*>
                                                              val registry : ChannelRegistry = this.firstArg as ChannelRegistry
                                                              if (subscribers.contains(value)) {
                                                                val subscriptions = registry.subscriptions
                                                                val channels = registry.affectedChannels
                                                                val subscribed : Any? = subscriptions.get(value)
                                                                // A key with no subscription entry adds nothing.
                                                                if (subscribed != null) {
                                                                  if (subscribed !is HashedSet) {
                                                                    channels.add(subscribed as SendChannel<*>)
                                                                  } else {
                                                                    // Walk the occupied slots; a metadata byte below 0x80 marks a full slot
                                                                    val elements = subscribed.elements
                                                                    val metadata : LongArray = subscribed.metadata
                                                                    // Scans metadata words 0 through size - 2, so the
                                                                    // final word is never read. With fewer than two
                                                                    // words, last is negative and nothing is scanned.
                                                                    val last : Int = metadata.size - 2
                                                                    if (last >= 0) {
                                                                      var i : Int = 0
                                                                      while (true) {
                                                                        var slot : Long = metadata[i]
                                                                        // The constant has the top bit of every byte set.
                                                                        // The expression keeps a byte's top bit only when
                                                                        // that byte's top bit is set and its lowest bit is
                                                                        // clear. A word where all eight bytes match that
                                                                        // pattern has no byte below 128, so it is skipped
                                                                        // without a byte scan.
                                                                        if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                                                                          // Every word before last gets eight bytes scanned
                                                                          // and the word at last gets seven, because (i -
                                                                          // last).inv() is negative only when i equals last.
                                                                          // With five metadata words, last is 3: words 0 to 2
                                                                          // give 8 bytes each and word 3 gives 7.
                                                                          val count : Int = 8 - ((i - last).inv() ushr 31)
                                                                          for (bit in 0 until count) {
                                                                            if ((slot and 255L) < 128L) {
                                                                              // The element index is word * 8 + byte, so byte 3 of
                                                                              // word 1 maps to elements[11].
                                                                              channels.add(elements[(i shl 3) + bit] as SendChannel<*>)
                                                                            }
                                                                            // Moves the next byte into the low eight bits. Only
                                                                            // those bits are tested, so the sign bits shifted in
                                                                            // do not matter.
                                                                            slot = slot shr 8
                                                                          }
                                                                          // Only the word at last has a count of 7, so this
                                                                          // ends the scan right after that word whenever it
                                                                          // was not skipped.
                                                                          if (count != 8) {
                                                                            break
                                                                          }
                                                                        }
                                                                        // Ends the loop when the word at last was skipped by
                                                                        // the mask test and so never reached the count
                                                                        // check.
                                                                        if (i == last) {
                                                                          break
                                                                        }
                                                                        i++
                                                                      }
                                                                    }
                                                                  }
                                                                }
                                                              }
                                                              return Unit
                                                            }
                                                            // Case 28 queues the delivered value, together with
                                                            // the captured channel, as a ChannelEvent in
                                                            // pendingEvents. Nothing is sent on the channel
                                                            // here.
                                                            return let {
                                                              val registry : ChannelRegistry = this.secondArg as ChannelRegistry
                                                              val channel : SendChannel<*> = this.firstArg as SendChannel<*>
                                                              registry.pendingEvents.add(ChannelEvent(channel, value))
                                                              Unit
                                                            }
                                                          }
                                                          (this.secondArg as SearchViewModel).runningJobs.remove((this.firstArg as Job))
                                                          // Case 27 ends here after removing the captured job
                                                          // from the SearchViewModel's runningJobs. value is
                                                          // not read.
                                                          return Unit
                                                        }
                                                        // Case 26 runs the captured function first and
                                                        // cancels the handle only afterwards. A null handle
                                                        // skips the cancel, and value is not read.
                                                        return let {
                                                          val handle : CancelHandle? = this.firstArg as CancelHandle?
                                                          (this.secondArg as Function0<*>).invoke()
                                                          if (handle != null) {
                                                            (handle as CancelAction).cancel()
                                                          }
                                                          Unit
                                                        }
                                                      }
                                                      // Case 25 keeps focusedKey pointing at the option
                                                      // that holds focus. Gaining focus (isFocused or
                                                      // hasFocus) writes the option's value. Losing focus
                                                      // clears the key only if it still equals this
                                                      // option's value. With key "a", option "b" losing
                                                      // focus leaves "a", while option "a" losing focus
                                                      // sets null.
                                                      return let {
                                                        val focusedKey : MutableState<String?> = this.firstArg as MutableState<String?>
                                                        val option : DiscoverOption = this.secondArg as DiscoverOption
                                                        val state = value as BooleanUpdateEvent
                                                        val next : String? = if (state.isFocused || state.hasFocus) {
                                                          option.value
                                                        } else {
                                                          val current : String? = focusedKey.value
                                                          if (option.value != current) current
                                                          else null
                                                        }
                                                        focusedKey.value = next
                                                        return@let Unit
                                                      }
                                                    }
                                                    // Case 24 forwards the chosen preview together with
                                                    // the section's id. A null section gives the empty
                                                    // string as the id.
                                                    return let {
                                                      val onSelect = this.secondArg as Function2<MetaPreview, String, Any?>
                                                      val section = this.firstArg as DiscoverSection?
                                                      onSelect.invoke(value as MetaPreview, section?.sectionId ?: "")
                                                      Unit
                                                    }
                                                  }
                                                  // Case 23 draws the Outline in secondArg, passing
                                                  // the result of a() on the adapter in firstArg.
                                                  Outline.draw(value as DrawScope, this.secondArg as Outline, (this.firstArg as ColorProviderAdapter).a())
                                                  return Unit
                                                }
                                                // Case 22 builds the outline from the cache scope's
                                                // size and layout direction each time this block
                                                // runs. It then registers a case-23 callback to draw
                                                // it. The three-argument constructor puts the
                                                // outline in secondArg and carries this firstArg
                                                // over as firstArg.
                                                return let {
                                                  val scope = value as CacheDrawScope
                                                  val outline = (this.secondArg as Shape)
                                                    .createOutline(scope.context.size, scope.context.layoutDirection, scope)
                                                  return@let scope.drawWith(ActionCallback3(outline, this.firstArg, 23))
                                                }
                                              }
                                              // Case 21 launches work in the owner's
                                              // viewModelScope only while isLoading is false, but
                                              // clears pendingProfile either way. A profile passed
                                              // in while loading is therefore dropped, not queued.
                                              return let {
                                                val pendingProfile = this.firstArg as MutableState<Any?>
                                                val owner = this.secondArg as AvatarSource
                                                val profile = value as UserProfile
                                                if (!(owner.isLoading.value as Boolean)) {
                                                  owner.viewModelScope.launch(block = SuspendTask(owner, profile, null, 22))
                                                }
                                                pendingProfile.value = null
                                                Unit
                                              }
                                            }
                                            // Case 20 returns a new list in which only sources
                                            // whose id equals the target's sourceId get
                                            // programCount from the counter. The counter's element
                                            // is read when this branch runs.
                                            return let {
                                              val count : Ref.IntRef = this.firstArg as Ref.IntRef
                                              val target : EpgTarget = this.secondArg as EpgTarget
                                              (value as List<EpgSource>).map { source ->
                                                if (source.id == target.sourceId) source.copy(programCount = count.element) else source
                                              }
                                            }
                                          }
                                          // Case 19 sets channelCount to the playlist's entry
                                          // count on every source with a matching id and leaves
                                          // the other sources as they are.
                                          return let {
                                            val source : PlaylistSource = this.secondArg as PlaylistSource
                                            val playlist : M3uPlaylist = this.firstArg as M3uPlaylist
                                            (value as List<PlaylistSource>).map { item ->
                                              if (item.id == source.id) item.copy(channelCount = playlist.entries.size) else item
                                            }
                                          }
                                        }
                                        // Case 18 reorders the channelKeys of one group. Keys [x,
                                        // y, z] with ordering [z, q, x] become [z, x, y]: q is
                                        // dropped because the group lacks it, and y follows the
                                        // listed keys. A key listed twice in the ordering appears
                                        // twice in the result.
                                        return let {
                                          val groupId : String = this.secondArg as String
                                          val orderedKeys : ArrayList<String> = this.firstArg as ArrayList<String>
                                          (value as List<CustomGroup>).map { group ->
                                            if (group.id == groupId) {
                                              val keys = group.channelKeys
                                              // Keys in the given order first, then the group's keys that were not listed
                                              val kept = orderedKeys.filter { keys.contains(it) }
                                              val remaining = keys.filter { !orderedKeys.contains(it) }
                                              group.copy(channelKeys = kept + remaining)
                                            } else {
                                              group
                                            }
                                          }
                                        }
                                      }
                                      // Case 17 and the next four returns (cases 16 to 13), plus
                                      // case 12 below, only cast and pass secondArg, firstArg and
                                      // value, in that order, to a static function and return its
                                      // result.
                                      return ExternalExtensionRunner.mapForName((this.secondArg as List<*>), (this.firstArg as ExternalExtensionRunner), (value as String))
                                    }
                                    return PluginRuntime.releaseKey((this.secondArg as String), (this.firstArg as ConcurrentHashMap.KeySetView<Any, Boolean>), (value as Throwable?))
                                  }
                                  return TmdbProvider.b((this.secondArg as BaseMovie), (this.firstArg as TmdbProvider), (value as MovieSearchResponse))
                                }
                                return TmdbProvider.c((this.secondArg as BaseTvShow), (this.firstArg as TmdbProvider), (value as TvSeriesSearchResponse))
                              }
                              return TmdbProvider.a((this.secondArg as TvEpisode), (this.firstArg as TmdbProvider), (value as Episode))
                            }
                            return QuickJs.k((this.secondArg as QuickJs), (this.firstArg as Job), (value as Throwable?))
                          }
                          (this.secondArg as LambdaDispatcher3).invoke((value as DrawScope), (this.firstArg as GraphicsLayer))
                          // Case 11 hands the draw scope and the captured GraphicsLayer to the
                          // LambdaDispatcher3 on the line above and returns Unit whatever that
                          // call returns.
                          return Unit
                        }
                        // Case 10 runs on one child node and reads it only when its id matches.
                        // The LongRef is overwritten only by a parsed value above zero, so a
                        // missing, unreadable or zero value keeps whatever it held before.
                        return let {
                          val bytes = this.secondArg as ByteArray
                          val timecodeScale = this.firstArg as Ref.LongRef
                          val child = value as AtomNode
                          // 0x2AD7B1 is the EBML TimecodeScale element id
                          if (child.id == 2807729L) {
                            val parsed : Long? = RangeReader.readUnsigned(bytes, child)
                            if (parsed != null && parsed > 0L) {
                              timecodeScale.element = parsed
                            }
                          }
                          Unit
                        }
                      }
                      // Case 9 sends an enable event before the colour event when the outline is
                      // off, so the handler receives them in that order. When the outline is
                      // already on, only the colour event is sent, carrying the given Int.
                      return let {
                        val settings = this.firstArg as PlayerSettings
                        val onEvent = this.secondArg as Function1<Any?, Any?>
                        val level = value as Int
                        if (!settings.outlineEnabled) {
                          onEvent.invoke(SetSubtitleOutlineEnabledEvent(true))
                        }
                        onEvent.invoke(SubtitleStyleEvent.SetOutlineColor(level))
                        Unit
                      }
                    }
                    // Case 8 reacts only when isFocused is true; hasFocus is not checked. It logs
                    // the option's id, title and selection and then calls the captured callback.
                    return let {
                      val option = this.secondArg as SubtitleOptionRailItem
                      val onFocused = this.firstArg as Function0<*>
                      if ((value as BooleanUpdateEvent).isFocused) {
                        val id = option.id
                        val title = option.title
                        val selected = option.isSelected
                        Log.d("SubtitleFocus", "option_focused id=" + id + " title=" + title + " selected=" + selected)
                        onFocused.invoke()
                      }
                      Unit
                    }
                  }
                  // Case 7 works like case 8 for a list item, logging its key and label.
                  return let {
                    val item = this.secondArg as ListItem
                    val onFocused = this.firstArg as Function0<*>
                    if ((value as BooleanUpdateEvent).isFocused) {
                      Log.d("SubtitleFocus", "language_focused key=" + item.key + " label=" + item.label)
                      onFocused.invoke()
                    }
                    Unit
                  }
                }
                // Case 6 requests focus at most once while the flag stays true. The flag is set
                // before the request, so a request that throws is swallowed by runCatching and is
                // not retried on later calls.
                return let {
                  val focusRequested : MutableState<Boolean> = this.secondArg as MutableState<Boolean>
                  val requester : FocusRequester2 = this.firstArg as FocusRequester2
                  if (!focusRequested.value) {
                    focusRequested.value = true
                    runCatching { requester.requestFocus() }
                  }
                  Unit
                }
              }
              // Case 5 stores the view on the view model and returns a DisposeAction holding both,
              // with 0 as its third argument.
              return let {
                val viewModel = this.firstArg as PlayerViewModel2
                val view = this.secondArg as PlayerView
                viewModel.playerView = view
                DisposeAction(viewModel, view, 0)
              }
            }
            // Case 4 registers a new layout listener on the player, built with the captured
            // Boolean state. It returns a DisposeAction carrying the player and that same listener
            // instance, with 2 as its third argument.
            return let {
              val player = this.secondArg as MpvPlayer
              val listener = LayoutChangeListener(player, this.firstArg as MutableState<Boolean>)
              player.addOnLayoutChangeListener(listener)
              DisposeAction(player, listener, 2)
            }
          }
          // Case 3 attaches the captured player to the host and returns a HostDisposeAction for
          // that host.
          return let {
            val host = this.secondArg as PlayerHost
            host.attachPlayerView((this.firstArg as MpvPlayer))
            HostDisposeAction(host, 0)
          }
        }
        // Case 2 builds a DisposeAction from the activity and the captured state, with 4 as its
        // third argument, and reads no value.
        return DisposeAction((this.secondArg as Activity), (this.firstArg as MutableState<*>), 4)
      }
      // Case 1 adds a new observer to the owner's lifecycle. It returns a DisposeAction holding
      // the owner and that same observer instance, with 3 as its third argument.
      return let {
        val owner = this.secondArg as LifecycleOwner
        val observer = LifecycleSwitchObserver((this.firstArg as PlayerHost), 0)
        owner.lifecycle.addObserver(observer)
        DisposeAction(owner, observer, 3)
      }
    }
    // Case 0 skips the call when the callback is null, so mapCurrentList is not run at all.
    // Otherwise the mapped list is passed to the callback.
    return let {
      val onListChanged = this.secondArg as Function1<Any?, Any?>?
      val viewModel = this.firstArg as PlayerViewModel2
      onListChanged?.invoke(PlayerListMapper.mapCurrentList(viewModel, (value as List<*>)))
      Unit
    }
  }
}
