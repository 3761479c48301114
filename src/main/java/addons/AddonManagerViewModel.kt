package addons

// The addon manager screen model, as the shared helpers import it.
typealias AddonManagerViewModel = app.addons.ui.AddonRepository

typealias AddonsViewModel = app.addons.ui.AddonRepository
