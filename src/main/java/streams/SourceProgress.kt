package streams

/** An addon's source chip on the stream screen (how its request stands), under the stream panel's names. */
typealias SourceProgress = app.ui4.SourceChipItem
typealias SourceStatus = app.ui4.LoadState
