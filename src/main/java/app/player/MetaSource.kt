package app.player

import com.sysalin.tv.domain.model.Meta

/** The meta a preview's ratings load reads (AppTaskLambda kind 0, from CoroutineTaskLambda kind 0). */
class MetaSource(val meta: Meta?)

/** The rating a preview takes (DetailsController.updatePreview). */
class PreviewUpdate(val imdbRating: Float?)
