package app.livetv

import app.livetv2.EpgSource
import app.livetv2.PlaylistSource
import e3.b0
import e3.z_2

// Updates keyed by (id, flag); `kind` picks the body below.
internal class FlagUpdater(private val id: String, private val flag: Boolean, private val kind: Int) :
    Function1<Any?, Any?> {
  /**
   * When no id matches, the list comes back unchanged. When several entries share the id, all of
   * them get the flag.
   */
  override fun invoke(input: Any?): Any? = when (kind) {
    // Set an EPG source's enabled flag (only the matching source changes).
    0 -> (input as List<EpgSource>).map { e -> if (e.id == id) e.copy(enabled = flag) else e }
    // Set a playlist source's enabled flag (only the matching source changes).
    1 -> (input as List<PlaylistSource>).map { p -> if (p.id == id) p.copy(enabled = flag) else p }
    // Semantics blocks: kinds 2 and 3 run under clearAndSetSemantics, the rest under semantics.
    2 -> {
      val s = input as b0
      z_2.d(s, id)
      z_2.e(s, 4)
      z_2.f(s, flag)
      Unit
    }
    3 -> {
      val s = input as b0
      z_2.d(s, id)
      // This is the only difference from kind 2 and the default branch: 3 is passed instead of 4.
      z_2.e(s, 3)
      z_2.f(s, flag)
      Unit
    }
    else -> {
      val s = input as b0
      z_2.d(s, id)
      z_2.e(s, 4)
      z_2.f(s, flag)
      Unit
    }
  }
}
