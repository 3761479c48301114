package com.sysalin.tv.data.remote.dto.trakt

/** One episode of a show's watched progress on Trakt; its frame (app.playback2.TraktProgressContinuation) only holds one. */
class TraktShowEpisodeProgressDto
