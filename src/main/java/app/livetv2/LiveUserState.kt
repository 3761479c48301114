/*
 * Holds the user's live TV and VOD customisations as one immutable value: hidden, locked and
 * favourite items, recent history, renames, numbering, ordering, EPG overrides, reminders and UI
 * choices.
 */
package app.livetv2

/**
 * Every field has a default, so LiveUserState() is the empty state; changes are made by copy,
 * leaving older instances unchanged.
 */
data class LiveUserState(
  val hiddenChannels: Set<String> = emptySet(),
  val hiddenGroups: Set<String> = emptySet(),
  val favorites: List<String> = emptyList(),
  val recent: List<String> = emptyList(),
  val lastChannelKey: String? = null,
  val previousChannelKey: String? = null,
  val lastGroupId: String? = null,
  val channelNames: Map<String, String> = emptyMap(),
  val channelNumbers: Map<String, Int> = emptyMap(),
  val groupNames: Map<String, String> = emptyMap(),
  val groupOrder: List<String> = emptyList(),
  val customGroups: List<String> = emptyList(),
  val epgOverrides: Map<String, EpgAssignment> = emptyMap(),
  val channelOrder: Map<String, String> = emptyMap(),
  val channelCopies: Map<String, List<String>> = emptyMap(),
  val lockedGroups: Set<String> = emptySet(),
  val reminders: List<Reminder> = emptyList(),
  val channelQuality: Map<String, String> = emptyMap(),
  val vodHiddenCategories: Set<String> = emptySet(),
  val vodGroupOrder: List<String> = emptyList(),
  val vodGroupNames: Map<String, String> = emptyMap(),
  val vodSorts: Map<String, String> = emptyMap(),
  val epgMatchCounts: Map<String, Int> = emptyMap(),
  /** The live TV screen's tab (1 favourites, 2 recent, 3 all; PlaylistLoader mode 1), 0 before any is chosen. */
  val uiTab: Int = 0,
  /** The playlist chosen last through PlaylistLoader mode 1 (setActivePlaylistId). */
  val activePlaylistId: String? = null,
) {
  /**
   * Adding the pair replaces any count already stored for sourceId, so {a=3} with (a, 5) gives
   * {a=5}; other sources keep their counts.
   */
  fun withEpgMatchCount(sourceId: String, count: Int) = copy(epgMatchCounts = epgMatchCounts + (sourceId to count))
}
