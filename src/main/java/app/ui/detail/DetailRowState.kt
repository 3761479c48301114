package app.ui.detail

/** What a detail row (CacheTrimmer.DetailRow) shows above its items: its title. */
data class DetailRowState(val title: String)
