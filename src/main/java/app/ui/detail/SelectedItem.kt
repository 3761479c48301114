package app.ui.detail

import com.sysalin.tv.domain.model.MetaPreview

/** A selected row item: the title ([item]) and the row's data handed on with it ([DeferredAction2] kind 0). */
class SelectedItem(val item: MetaPreview, val rowData: Any?)
