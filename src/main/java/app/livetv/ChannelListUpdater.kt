package app.livetv

import app.livetv2.CustomGroup
import app.livetv2.PlaylistSource
import io.github.jan.supabase.auth.AuthImplBuilders as AuthImpl
import jd.c0_2

// Updates keyed by (key, value); `kind` picks the body below. Kinds 0-3 map the custom group
// list, kind 4 maps the playlist source list, and kinds 5 and 6 hand both strings to AuthImpl.
internal class ChannelListUpdater(private val key: String, private val value: String, private val kind: Int) :
    Function1<Any?, Any?> {
  /**
   * Each kind casts input to its own type, so a list of the wrong element type fails with
   * ClassCastException when the first element is read. An empty list is returned unchanged, except
   * by kind 3.
   */
  override fun invoke(input: Any?): Any? = when (kind) {
    // Add the channel to the matching group, unless it is already there.
    0 -> (input as List<CustomGroup>).map { g ->
      if (g.id == key && g.channelKeys.none { it == value }) g.copy(channelKeys = g.channelKeys + value) else g
    }
    // Remove the channel from the matching group (first occurrence only).
    1 -> (input as List<CustomGroup>).map { g -> if (g.id == key) g.copy(channelKeys = g.channelKeys - value) else g }
    // Rename the matching group, if the new name is non-blank.
    2 -> (input as List<CustomGroup>).map { g -> if (g.id == key && value.isNotBlank()) g.copy(name = value.trim()) else g }
    // Append an empty group named after the trimmed value, defaulting to "My group" if blank.
    3 -> (input as List<CustomGroup>) + CustomGroup(key, value.trim().ifBlank { "My group" }, emptyList())
    // Set the note of the matching playlist source.
    4 -> (input as List<PlaylistSource>).map { p -> if (p.id == key) p.copy(note = value) else p }
    // Kind 5 calls AuthImpl.j; every other unlisted kind, including out-of-range values, falls
    // through to AuthImpl.h.
    5 -> AuthImpl.j(key, value, input as c0_2)
    else -> AuthImpl.h(key, value, input as c0_2)
  }
}
