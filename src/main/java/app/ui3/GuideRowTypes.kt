package app.ui3

/**
 * The guide row's selected-programme slot under the name ContentRowComposable casts it to;
 * EntryListLambda, re-running the same ContentStateUtils.ProgramRow, declares that slot a [ChannelTab].
 */
typealias DiscoverOption = ChannelTab

/**
 * The guide row's programme-click slot under the name ContentRowComposable declares; EntryListLambda
 * declares that slot of ContentStateUtils.ProgramRow a [GuideBlock].
 */
typealias AmpDirection = GuideBlock
