package app.ondemand

/** The importer's state: [busy] while a source is being imported, with a progress or error [message]. */
data class OnDemandStatus(val busy: Boolean, val message: String?)
