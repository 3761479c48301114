package app.livetv

import app.livetv2.CatchupInfo
import app.livetv2.DrmInfo

// One parsed M3U playlist entry.
data class M3uEntry(
  val name: String,
  val tvgId: String?,
  val tvgName: String?,
  val logo: String?,
  val group: String?,
  val chno: Int?,
  val url: String,
  val headers: Map<String, String>,
  val catchup: CatchupInfo?,
  val drm: DrmInfo?
)
