package app.ondemand

import app.livetv2.PlaylistSource

/**
 * The rows of one list call ([OnDemandImporter.streamItems]) as the body of a sequence: a failure
 * ends them and goes to [onError]; each row read runs [onItem]. [ImportSequenceLambda] yields one
 * per category.
 */
@Suppress("FunctionName")
fun ImportResponseLambda(
    url: String,
    source: PlaylistSource,
    importer: OnDemandImporter,
    onError: (Throwable) -> Unit,
    type: ContentType2,
    onItem: () -> Unit,
): suspend SequenceScope<Any>.() -> Unit = { yieldAll(importer.streamItems(url, source, onError, type, onItem)) }
