package app.ui.detail

import com.sysalin.tv.domain.model.MetaPreview

/** The detail view model's action on a related title (DetailEventHandler kind 10): [onOpen], which the route sets. */
class DetailPreviewActions {
    var onOpen: (MetaPreview) -> Unit = {}

    fun handle(preview: MetaPreview, source: Any?) = onOpen(preview)
}
