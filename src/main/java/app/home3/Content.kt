/*
 * Grid entry pairing one catalog item with the addon and catalog it came from.
 */
package app.home3

import com.sysalin.tv.domain.model.MetaPreview

internal data class Content(
    val item: MetaPreview,
    val addonBaseUrl: String,
    val catalogId: String,
    val catalogName: String,
    val addonId: String
) : GridItem()
