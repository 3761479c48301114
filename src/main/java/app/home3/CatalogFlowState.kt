package app.home3

import com.sysalin.tv.domain.model.MetaPreview

/** A home catalog row as its flow gives it: the row's key and the items loaded so far (PlayerTaskLambda kind 15). */
data class CatalogFlowState(val key: String, val items: List<MetaPreview>)
