package app.addons

/** The addon manager screen model, as the player's lambdas import it. */
typealias AddonsViewModel = app.addons.ui.AddonRepository
