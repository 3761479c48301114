package app.ui3

import app.livetv.LiveTvRepository

/**
 * The guide notification of the channel [channelKey] playing, as [ChannelEffectLambda] makes it
 * while [LiveTvRepository.notificationsEnabled] is on; no file reads it beyond making it.
 */
class ChannelGuideNotification(val repository: LiveTvRepository, val channelKey: String)
